/*
 * Runs one of three account flows on a background thread, picked by flag: 0 posts a registration
 * JSON to Register, 1 force-logs-in a known user_id together with the device's ANDROID_ID, and 2
 * registers a Facebook user, then logs in by fb_id and force-logs-in. doInBackground returns the
 * raw server response, and onPostExecute parses it under the same flag. For registration it shows
 * a dialog. For a login that returns code "0" it stores the profile in the SharedPreferences, sets
 * AppConstants.isLoggedIn, starts HomeActivity and finishes the calling activity. Flags 1 and 2
 * read settings, so they need a constructor that supplies it, and flag 2 also needs facebookId.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;

import com.facebook.Profile;
import com.pelranex.apps.filmifilmy.HomeActivity;
import com.pelranex.apps.filmifilmy.LoginActivity;
import com.pelranex.apps.filmifilmy.R;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.AppConstants;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserAsyncTask extends AsyncTask<JSONObject,Void,String> {

    /**
     * userRegistrationJson holds the first execute argument for flags 0 and 2; user_detail holds
     * it for flag 1 and is read again after the request for its email_id.
     */
    JSONObject userRegistrationJson,user_detail;
    Activity act;
    /**
     * Selects the branch in both doInBackground and onPostExecute; any value other than 0, 1 or 2
     * makes doInBackground return null and onPostExecute do nothing.
     */
    int flag=0;
    ProgressBar progressbar;
    SharedPreferences settings;
    String facebookId;
    Profile profile;

    /**
     * Leaves settings null, so this constructor fits only flag 0, whose post-processing never
     * touches preferences.
     */
    public RegisterUserAsyncTask(Activity activity , int flag)
    {
        this.act = activity;
        this.flag = flag;
    }

    /**
     * Supplies settings, which flag 1 writes the logged-in profile into.
     */
    public RegisterUserAsyncTask(Activity activity, int flag, SharedPreferences sp) {

        this.act = activity;
        this.settings = sp;
        this.flag = flag;
    }

    /**
     * Used for flag 2: facebookId is sent to Login as fb_id and later stored as fb_id, and
     * settings is written both during and after the request.
     */
    public RegisterUserAsyncTask(Activity activity, int flag,String facebookId,
                                 Profile profile, SharedPreferences sp) {
           this.act = activity;
           this.flag = flag;
           this.facebookId = facebookId;
           this.profile = profile;
           this.settings = sp;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(JSONObject... jsonObjects) {
        // Starts as null, but flags 0 and 1 overwrite it with data, which stays "" when the
        // request throws; parsing "" then fails in onPostExecute.
        String result=null;
        String data="";
        if(flag==0){
            // Flag 0 posts the caller's JSON as it is.
            userRegistrationJson = jsonObjects[0];
            try {
                JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
                data = jpsi.GetServiceData(userRegistrationJson, "https://movieapp.example/RestAPIs/userAPI/Register.php");
                Log.d("From Register", data);

            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection. " + e.toString());
            }
            result = data;

        }else  if(flag==1){

           user_detail = jsonObjects[0];
            try{

                JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
                // The device's ANDROID_ID serves as device_token in every request this task sends.
                String deviceToken = Settings.Secure.getString(act.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                JSONObject jsondata = new JSONObject();
                // Only user_id is taken from the input; if it is missing, get throws, the catch
                // below logs it and data stays "".
                jsondata.put("user_id", user_detail.get("user_id").toString());
                jsondata.put("device_token", deviceToken);

                data = jpsi.GetServiceData(jsondata, "https://movieapp.example/RestAPIs/userAPI/ForceLogin.php");

            }catch (Exception e){
                Log.e("log_tag", "Error in Http Connection. " + e.toString());
            }
            result = data;

        }else if(flag==2){

            userRegistrationJson = jsonObjects[0];
            // Flag 2 returns "" unless the whole chain succeeds, so any failure or an unaccepted
            // code reaches onPostExecute as unparsable text and shows "Error. Could not Login.".
            result = "";

            try {
                JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
                data = jpsi.GetServiceData(userRegistrationJson, "https://movieapp.example/RestAPIs/userAPI/Register.php");
                JSONObject jsonObj = new JSONObject(data);
                String code = jsonObj.get("code").toString();

                // Register codes 101, 102 and 103 all go on to the login step; any other code ends
                // the flow with result "".
                if (code.contentEquals("103") || code.contentEquals("101") || code.contentEquals("102")) {

                    String deviceToken = Settings.Secure.getString(act.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // version_no is read from the app's string resources.
                    String app_version = act.getResources().getString(R.string.version);
                    JSONObject json = new JSONObject();
                    json.put("fb_id", facebookId);
                    json.put("device_token", deviceToken);
                    json.put("notification_device_token", "Not Registered");
                    json.put("platform", "Android");
                    json.put("version_no", app_version);

                    // Login is keyed by fb_id; for the accepted codes below, its response must
                    // also carry user_id.
                    String res = jpsi.GetServiceData(json, "https://movieapp.example/RestAPIs/userAPI/Login.php");
                    JSONObject jObject = new JSONObject(res);
                    String responseCode = jObject.get("code").toString();
                    // Login codes 506, 504 and 0 lead to a force login; user_id is saved to
                    // preferences before that request is sent, so it stays saved even if the force
                    // login fails.
                    if (responseCode.contentEquals("506") || responseCode.contentEquals("504") || responseCode.contentEquals("0")) {

                        JSONObject jsondata = new JSONObject();
                        jsondata.put("user_id", jObject.get("user_id").toString());

                        settings.edit().putString("user_id", jObject.get("user_id").toString()).commit();
                        jsondata.put("device_token", deviceToken);
                        json.put("notification_device_token", "Not Registered");
                        json.put("platform", "Android");
                        json.put("version_no", "2.0");

                        // Only this ForceLogin response becomes the task result that onPostExecute
                        // parses.
                        result = jpsi.GetServiceData(jsondata, "https://movieapp.example/RestAPIs/userAPI/ForceLogin.php");

                    }
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection. " + e.toString());
            }
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {

        if(flag==0){

            super.onPostExecute(result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.get("code").toString();
                String message = jsonObject.get("message").toString();

                // Codes 102, 105 and 104 open a dialog built with the activity and a LoginActivity
                // instance; any other code is only logged.
                if(code.contentEquals("102")||code.contentEquals("105")
                        ||code.contentEquals("104")){
                    new ShowAlertDialog(act,new LoginActivity()).showAlertDialogIntent("Register",message);
                }
                else {
                    Log.i("Register_code:",code+"-"+message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        else if(flag==1){

            try{
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.get("code").toString();
                String message = jsonObject.get("message").toString();
                // The profile arrives under "data" and is parsed a second time; it is parsed
                // before the code check, so a response lacking "data" ends in the generic error
                // dialog even when it carries a message.
                JSONObject jobjUserDetails = new JSONObject(jsonObject.get("data").toString());

                // Only code "0" counts as a successful login.
                if(code.contentEquals("0")){
                    AppConstants.isLoggedIn = true;  //setLogin value true
                    // Each preference is written through its own editor and committed
                    // synchronously, one after another.
                    settings.edit().putString("user_id",jsonObject.get("user_id").toString()).commit();
                    settings.edit().putString("name",jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name")).commit();
                    settings.edit().putString("first_name",jobjUserDetails.getString("first_name")).commit();
                    settings.edit().putString("last_name",jobjUserDetails.getString("last_name")).commit();
                    settings.edit().putString("credits",jsonObject.get("credits").toString()).commit();
                    // The email comes from the request input user_detail, not from the server
                    // response.
                    settings.edit().putString("email_id",user_detail.get("email_id").toString()).commit();
                    settings.edit().putString("location", jobjUserDetails.getString("location")).commit();
                    settings.edit().putString("profile_picture",jobjUserDetails.getString("profile_picture")).commit();
                    // Marks an email login; the Facebook branch stores FACEBOOK_LOGIN instead.
                    settings.edit().putInt("loginType", AppConstants.EMAIL_LOGIN).commit();

                    Intent mainActivity = new Intent(act, HomeActivity.class);
                    mainActivity.putExtra("user_id", jsonObject.get("user_id").toString());
                    mainActivity.putExtra("name",jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name"));
                    act.startActivity(mainActivity);
                    // The calling activity is finished so HomeActivity replaces it.
                    act.finish();

               }else{
                    new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", message);

                }
            }catch(JSONException e){
                e.printStackTrace();
                new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", "Error. Could not Login.");
            }
        }

        else if(flag==2){

            try{
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.get("code").toString();
                String message = jsonObject.get("message").toString();
                // As in flag 1, a response without "data" falls to the catch below.
                JSONObject jobjUserDetails = new JSONObject(jsonObject.get("data").toString());

                if(code.contentEquals("0")){
                    AppConstants.isLoggedIn = true; // set isLogin value to true
                    settings.edit().putString("user_id",jsonObject.get("user_id").toString()).commit();
                    settings.edit().putString("name",jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name")).commit();
                    settings.edit().putString("first_name",jobjUserDetails.getString("first_name")).commit();
                    settings.edit().putString("last_name",jobjUserDetails.getString("last_name")).commit();
                    settings.edit().putString("credits",jsonObject.get("credits").toString()).commit();
                    settings.edit().putString("location", jobjUserDetails.getString("location")).commit();
                    // paid_user is stored only in the Facebook flow.
                    settings.edit().putString("paid_user", jobjUserDetails.get("paid_user").toString()).commit();
                    settings.edit().putString("profile_picture",jobjUserDetails.getString("profile_picture")).commit();
                    settings.edit().putString("fb_id",facebookId).commit();

                    settings.edit().putInt("loginType", AppConstants.FACEBOOK_LOGIN).commit();

                    Intent mainActivity = new Intent(act, HomeActivity.class);
                    mainActivity.putExtra("fb_id", facebookId);
                    mainActivity.putExtra("user_id", jsonObject.get("user_id").toString());
                    mainActivity.putExtra("name", jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name"));
                    act.startActivity(mainActivity);
                    act.finish();

                } else {
                    // Shows the server message followed by a line pointing the user to Login.
                    new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", message +"\n Go to Login.");

                }
                }catch(JSONException e){
                    e.printStackTrace();
                    new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", "Error. Could not Login.");
                }
        }
    }
}
