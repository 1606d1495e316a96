/* Stand-in for the chart library's legend: a row of slice colours under the pie while enabled. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
