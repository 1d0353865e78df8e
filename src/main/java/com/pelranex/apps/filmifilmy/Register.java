/*
 * Collects four values, stops at the first blank one, and otherwise posts them as one JSON object
 * through RegisterUserAsyncTask; both the back link and the back key open FirstScreen and close
 * this screen.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelranex.apps.filmifilmy.AsyncTasks.RegisterUserAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email registration. Every field is required; the server's answer is shown by
 * RegisterUserAsyncTask, whose OK leads to LoginActivity.
 */
public class Register extends Activity implements View.OnClickListener
{
	private EditText[] fields;
	/**
	 * Paired with fields by index, so both arrays must keep the same order.
	 */
	private final String[] fieldNames = {"First name", "Last name", "Email id", "Password"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		fields = new EditText[]{(EditText) findViewById(R.id.edittext_first_name),
				(EditText) findViewById(R.id.edittext_last_name),
				(EditText) findViewById(R.id.edittext_email),
				(EditText) findViewById(R.id.edittext_pass)};
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.linear_layout_goback).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Only two views get this listener, so any other click is the back link.
		if (view.getId() == R.id.btn_submit)
		{
			ValidationCheckOnRegister();
		}
		else
		{
			onBackPressed();
		}
	}

	/**
	 * The first empty field gets the error and focus, and nothing is sent.
	 */
	void ValidationCheckOnRegister()
	{
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getText().toString().trim().equals(""))
			{
				fields[i].setError(fieldNames[i] + " is required");
				fields[i].requestFocus();
				return;
			}
		}
		JSONObject json = new JSONObject();
		try
		{
			// Trimmed as in the check, so no value sent here is blank.
			json.put("first_name", fields[0].getText().toString().trim());
			json.put("last_name", fields[1].getText().toString().trim());
			json.put("email_id", fields[2].getText().toString().trim());
			json.put("password", fields[3].getText().toString().trim());
			// The form has no location field, so an empty one is sent.
			json.put("location", "");
			new RegisterUserAsyncTask(this, 0).execute(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Opens FirstScreen anew and finishes, rather than simply returning to whatever screen lay
		// beneath.
		startActivity(new Intent(this, FirstScreen.class));
		finish();
	}
}
