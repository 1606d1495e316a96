/* Stand-in for the chart library's description text (empty here); it can only be switched on or off. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
