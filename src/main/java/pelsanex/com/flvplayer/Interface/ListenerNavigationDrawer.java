/*
 * Notifies a listener when the navigation drawer opens and when it closes.
 */
package pelsanex.com.flvplayer.Interface;

public interface ListenerNavigationDrawer {
    void drawerOpen();
    void drawerClose();
}
