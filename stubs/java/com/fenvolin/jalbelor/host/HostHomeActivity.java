/* Stand-in for the host's home page (LAHomePage): like the host's shop tab, it opens SMHomePage. */
package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.os.Bundle;

import com.fenvolin.lib.router.KDRouter;

public class HostHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KDRouter.activity("SMHomePage").putExtras(getIntent().getExtras()).action(this);
        finish();
    }
}
