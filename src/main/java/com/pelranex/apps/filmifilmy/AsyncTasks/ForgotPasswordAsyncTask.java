/*
 * Sends a password-reset request JSON to the server off the UI thread. Back on the UI thread, it
 * shows the server's message in an alert titled "Register" when the reply code is one of three
 * listed values. Any other code gives no feedback, and an empty or malformed reply is swallowed as
 * a JSONException.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordAsyncTask extends AsyncTask<JSONObject, Void,String>{

	JSONObject userRegistrationJson;
	Activity act;

	public ForgotPasswordAsyncTask(Activity activity) {
		act=activity;
	}

	@Override
	protected String doInBackground(JSONObject... params) {

		userRegistrationJson=params[0];
		String data ="";
		try{
			JsonParamsServiceInvoker serviceInvoker=new JsonParamsServiceInvoker();
			 data=serviceInvoker.GetServiceData(userRegistrationJson,"https://api.example/RestAPIs/userAPI/ForgetPassword.php");
			// The raw reply is logged before it is returned, including an empty one.
			Log.i("Forgot_Pass_Server -",data);
		}
		catch(Exception e){
			Log.e("log_tag", " Error in Http Connection. "+e.toString());
		}
		return data;
	}


	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			JSONObject jsonObject=new JSONObject(result);

			String code, message;

			code=jsonObject.get("code").toString();
			message=jsonObject.get("message").toString();

			// Only codes 107, 113 and 116 open the dialog; code 0 or any other value is ignored
			// silently.
			if(code.contentEquals("107") || code.contentEquals("113") ||code.contentEquals("116"))
			{
				new ShowAlertDialog(act).showAlertDialogPositiveOnly("Register", message);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
