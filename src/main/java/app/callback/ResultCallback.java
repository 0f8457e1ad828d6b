/*
 * Callback interface that hands back a status string with a response.
 */
package app.callback;

import app.response.Response;

public interface ResultCallback {

	void onResult(String status, Response response);

}
