/*
 * Sets the help layout and loads the help page bundled in the app's assets into its web view.
 */
package gallelin.android.todolist;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page shipped in the assets.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help);
		WebView wv = (WebView) findViewById(R.id.wv_help);
		wv.loadUrl("file:///android_asset/help.html");
	}
}
