/* Stand-in for the design library's picker: an item that a picker column shows as text. */
package com.fenvolin.lib.design.widget.picker.model;

public interface IPickerViewData {
    String getPickerViewText();
}
