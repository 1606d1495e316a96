/** Stand-in for the host MVP layer's base viewer interface, which every contract's view extends. */
package com.fenvolin.jalbelor.base.mvp;

import com.fenvolin.lib.mvp.itfc.IViewer;

public interface IBaseViewer extends IViewer {
}
