/*
 * Fetches JSON from the Settings.scrbt address and uses it to label and wire the play button on
 * the home screen. onCreate passes the URL, the array key "usera" and the button to
 * Movies.HomeData, which sends one GET through a shared Volley queue. In the response, each array
 * object sets the button text from "message" and installs a click handler keyed on "run_home". A
 * value of "1" opens MainActivity with extras, "2" may open an outside link, and anything else
 * shows a toast.
 */
package com.quaronix.Vex4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.quaronix.Vex4.modail.home
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class homeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        setContentView(R.layout.activity_home)

        var url = Settings.scrbt
        var context: Context = this

        var sheet = "usera"


        var pley = findViewById<Button>(R.id.pley)

        Movies.HomeData(url,sheet,context,pley )



    }

    object Movies {

        var last: List<home>? = null
        var queue: RequestQueue? = null

        fun HomeData(url: String, Sheet: String, context: Context, pley: Button
        ) {

            last =  ArrayList<home>()

            val jsonObjectRequest = JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    Response.Listener<JSONObject> { response ->
                        var jsonArray: JSONArray? = null
                        // getJSONArray throws when the key is absent or is not an array, and the
                        // catch then leaves jsonArray null for the check below.
                        try {
                            jsonArray = response?.getJSONArray(Sheet)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // If the key is missing or is not an array, the listener returns quietly and
                        // the button keeps its text.
                        if (jsonArray == null) {
                            return@Listener
                        }
                        val size = jsonArray.length()
                        // Every pass replaces the button's listener and text, so with three
                        // objects the third one decides what the button shows and does.
                        for (i in 0 until size) {
                            try{
                                // An element that is not an object throws here and is skipped by
                                // the catch below, which leaves whatever the previous element set.
                                val adminAdds: JSONObject? = jsonArray.getJSONObject(i)

                                home()


                                pley.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // optString returns an empty string for a missing key, so
                                        // an object without "run_home", or with a value such as
                                        // "3", ends in the toast.
                                        if (adminAdds?.optString("run_home") != "1" && adminAdds?.optString("run_home") != "2") {
                                            Toast.makeText(context, "عفوا هناك مشكله حول في وقت لاحق ", Toast.LENGTH_LONG).show()
                                        } else if (adminAdds?.optString("run_home") == "1") {
                                            val secondActivity = Intent(context, MainActivity::class.java)
                                            // With a null fallback, a missing key gives a null
                                            // extra. MainActivity then reads null for "url_app",
                                            // isWebUrl returns false and nothing loads.
                                            secondActivity.putExtra("ads", adminAdds?.optString("run_ads", null))
                                            secondActivity.putExtra("url_app", adminAdds?.optString("link_app", null))
                                            secondActivity.putExtra("ads2", adminAdds?.optString("ads2", null))
                                            context.startActivity(secondActivity)
                                        }else if (adminAdds?.optString("run_home") == "2") {
                                            // Any "run_link" other than "1" makes the click do
                                            // nothing.
                                            if (adminAdds?.optString("run_link") == "1"){

                                                val secondActivity = Intent(Intent.ACTION_VIEW, Uri.parse(adminAdds?.optString("link")))
                                                context.startActivity(secondActivity)

                                            }
                                        }
                                    }
                                })


                                if (adminAdds?.getString("message").toString() == null) {
                                    pley.text = "عفوا يجب عليك ان تكون متصل با الانترنت"
                                } else {
                                    // getString throws when "message" is absent. The listener was
                                    // already set above, so only the text stays unchanged.
                                    pley.text = adminAdds?.getString("message").toString()
                                }
                            }catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }


                    },
                    Response.ErrorListener { })

            // This allows one attempt with a 10000 ms timeout and zero retries, so a slow server
            // goes straight to the error listener.
            jsonObjectRequest.setRetryPolicy(
                    DefaultRetryPolicy(
                            10000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
            )
            ;
            // The first call creates the request queue that every later call shares.
            if (queue == null) queue = Volley.newRequestQueue(context.applicationContext)
            queue?.add(jsonObjectRequest)
        }
    }
}
