/**
 * Stand-in for the host MVP library's flyer interface: the generated {@code Flyer_<Viewer>} beside
 * a viewer creates the viewer's presenter.
 */
package com.fenvolin.lib.mvp.itfc;

public interface IViewerFlyer<P> {
    P getPresenter();

    String getContractName();

    String getViewerName();
}
