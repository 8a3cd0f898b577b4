/*
 * Sends user feedback as a background HTTP POST behind a progress dialog, then reports the
 * outcome. onPreExecute opens the dialog on the UI thread, doInBackground posts the content, email
 * and package values to the URL held in the first map given to execute, and onPostExecute closes
 * the dialog and shows a toast on success or an alert on failure. The errMsg field carries failure
 * detail from the background step to the UI step.
 */
package gallelin.android.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class SendFeedbackTask extends AsyncTask<Map<String, String>, Integer, Integer> {
	/**
	 * Result codes returned by doInBackground and switched on in onPostExecute.
	 */
	static final int RESULT_SUCC = 0;
	static final int RESULT_FAILED = 1;
	private Context context;
	/**
	 * Set in onPreExecute and cancelled in onPostExecute.
	 */
	private Dialog progressDialog;
	private String errMsg;

	public SendFeedbackTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// The last argument makes the dialog cancelable, so Back can dismiss it while the POST
		// keeps running.
		progressDialog = ProgressDialog.show(context, "",
				context.getText(R.string.common_dialog_feedback_processing),
				false, true);
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Map<String, String>[] maps) {
		int result = RESULT_SUCC;
		// Only the first map is read; a missing key gives a null value.
		Map<String, String> data = maps[0];
		String url = data.get(FeedbackDialog.FEEDBACK_URL);
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(FeedbackDialog.FEEDBACK_CONTENT, data
				.get(FeedbackDialog.FEEDBACK_CONTENT)));
		params.add(new BasicNameValuePair(FeedbackDialog.FEEDBACK_EMAIL, data
				.get(FeedbackDialog.FEEDBACK_EMAIL)));
		params.add(new BasicNameValuePair(FeedbackDialog.FEEDBACK_PACKAGE, data
				.get(FeedbackDialog.FEEDBACK_PACKAGE)));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = client
					.execute(httpPost);
			// Any status other than 200, even another 2xx code, counts as failure, and errMsg
			// records the whole status line.
			if (httpResponse.getStatusLine().getStatusCode()!=HttpStatus.SC_OK) {
				result = RESULT_FAILED;
				errMsg = "code="+httpResponse.getStatusLine();
			}
		} catch (Exception e) {
			// An exception from encoding or sending is logged and becomes RESULT_FAILED with its
			// message as errMsg.
			Log.e(getClass().getName(), e.getMessage(),e);
			errMsg = e.getMessage();
			result = RESULT_FAILED;
		} finally {
			// Closes the client's connections, whatever the outcome.
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.cancel();
		switch (result) {
		case RESULT_SUCC:
			AnDialog.alertToast(context,R.string.common_dialog_feedback_send_succ);
			break;
		case RESULT_FAILED:
			// The alert shows the localized failure text, then " -- ", then errMsg.
			AnDialog.alertDialog(context, new StringBuilder(context
					.getString(R.string.common_dialog_feedback_send_fail))
					.append(" -- ").append(errMsg).toString(), null);
			break;
		}
	}
}
