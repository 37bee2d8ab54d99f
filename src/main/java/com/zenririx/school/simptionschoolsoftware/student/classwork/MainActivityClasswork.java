/*
 * Shows a student's classwork in two lists: everything for their class and section, and the
 * entries for one date picked from a date dialog. onCreate reads the student's class, section,
 * roll and optional group, stream, shift and medium from the student Session, and the database and
 * session names from the teacher Session, then loads the full list. Both loaders post to the
 * server through the one shared Volley queue and parse a JSON reply in which status "1" means
 * data. Each fills an activity-owned list that its adapter holds by reference, shows its own
 * ListView and hides the other. Tapping a row in either list opens Show_datewise_classwork with
 * that entry's full text under the "classwork" extra.
 */
package com.zenririx.school.simptionschoolsoftware.student.classwork;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenririx.school.simptionschoolsoftware.R;
import com.zenririx.school.simptionschoolsoftware.student.home.HomeActivity;
import com.zenririx.school.simptionschoolsoftware.student.homework.HomeworkDateWiseModel;
import com.zenririx.school.simptionschoolsoftware.student.homework.HomeworkModel;
import com.zenririx.school.simptionschoolsoftware.student.session.SDatabase;
import com.zenririx.school.simptionschoolsoftware.student.session.Session;
import com.zenririx.school.simptionschoolsoftware.student.session.Sharedpreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityClasswork extends AppCompatActivity {

    Toolbar toolbar;
    ListView listView;
    ProgressBar progressBar;
    TextView moredata;
    LinearLayout showAll;
    ArrayList<HomeworkModel> arrayList2;
    /**
     * Backs the date-wise list; HomeWorkAdapter keeps this same object, so it is cleared in place
     * rather than replaced.
     */
    ArrayList<HomeworkDateWiseModel> dateclassworklist;
    String sbdatess;
    Session session;
    com.zenririx.school.simptionschoolsoftware.TeacherApp.Session teacherSession;
    String roll,section,class1;
    String pdf,homework;
    SharedPreferences sharedPreferences;
    TextView classText,date;
    int datalength=3;
    SDatabase db;
    boolean checkinternet;
    TextView cwdate,cwMore;
    String currentdates;
    DatePickerDialog datePickerDialog;
    int mYear1, mMonth1, mDay1,subdate;
    String pickedDate;
    ArrayList<ClassWorkModel> class_work_list;
    ListView dateclassworklistview;
    /**
     * Backs the full list; CustomAdapter keeps this same object, so clearing it and notifying the
     * adapter empties the view.
     */
    ArrayList<ClassWorkModel> getclassworklist;
    TextView sectionText;
    String getservername,getdbname,getsessionname;
    /**
     * Optional filters sent with every request; onCreate replaces any value missing from the
     * session map with an empty string.
     */
    String group="",stream="",shift="",medium="";
    /**
     * Never assigned in this class, so string concatenation puts the text null into the full-list
     * URL for this parameter.
     */
    String allData=null;
    ListView listView2,listview3;
    RequestQueue requestQueue1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_classwork);

        listView=findViewById(R.id.classworklistview);
        dateclassworklistview=findViewById(R.id.dateclassworklistview);
        showAll=findViewById(R.id.showall);
        toolbar=findViewById(R.id.toolbar);
        cwdate=findViewById(R.id.cwdate);
        cwMore=findViewById(R.id.cwMore);

        arrayList2=new ArrayList<>();
        dateclassworklist=new ArrayList<>();
        class_work_list=new ArrayList<>();
        getclassworklist=new ArrayList<>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The student Session is keyed by the session name stored in shared preferences; its map
        // supplies the class, section and filters used in both requests.
        sharedPreferences = Sharedpreference.with(this).getSharedPreferences();
        session = new Session(this, sharedPreferences.getString("sessionname",""));
        HashMap<String, String> user = session.getstudentData();
        teacherSession = new com.zenririx.school.simptionschoolsoftware.TeacherApp.Session(this);

        // The teacher Session supplies the database name sent as userdatabasename and the session
        // value appended to the full-list URL.
        HashMap<String, String> getschooldetail = teacherSession.getallschoolappdetail();
        getservername = getschooldetail.get("servername");
        getdbname = getschooldetail.get("dbname");
        getsessionname= getschooldetail.get("allsessionname");
        Log.e("server name: ",getservername);
        Log.e("database name: ",getdbname);
        Log.e("session name: ",getsessionname);

        roll = user.get("key_roll");
        section = user.get("key_section");
        class1 = user.get("key_class");

        //-------GROUP---------
        group = user.get("group");
        //-------SHIFT---------
        shift = user.get("shift");
        //-------MEDIUM---------
        medium = user.get("medium");
        // Each optional filter missing from the session map becomes an empty string, so getParams
        // puts empty values rather than null ones.
        if (group == null){
            group = "";
        }
        //-------STREAM---------
        stream = user.get("stream");
        if (stream == null){
            stream = "";
        }
        if (shift == null){
            shift = "";
        }
        if (medium == null){
            medium = "";
        }

        // The local database is opened per roll number; in this screen only the cut icon's
        // listener in HomeWorkAdapter uses it.
        db = new SDatabase(this, roll);
        requestQueue1 = Volley.newRequestQueue(getApplicationContext());

        classText=findViewById(R.id.class1);
        sectionText=findViewById(R.id.section);
        moredata=findViewById(R.id.More);
        date=findViewById(R.id.hwdate);

        // The reply is delivered later on the main thread, so setting the header text after this
        // call does not race with the response.
        getclasswork();

        classText.setText(class1);
        sectionText.setText(section);

        // Picking a date switches to the date-wise list, and tapping cwMore reloads the full list
        // and hides the date-wise one again.
        cwdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });

        cwMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getclasswork();
            }
        });

    }

    /**
     * Fetches all classwork for the student's class, section and filters. It clears the list first
     * and tells CustomAdapter, which holds this same list object, and it hides the date-wise list.
     */
    public void getclasswork() {
          getclassworklist.clear();
          if (listView.getAdapter() != null){
              ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
          }
          dateclassworklistview.setVisibility(View.GONE);
          // Each call shows its own dialog, and every reply path below cancels this one instance.
          final ProgressDialog progressDialog = new ProgressDialog(this);
          progressDialog.setMessage("Please Wait");
          progressDialog.show();
          // The filters go both in the URL query and in the POST body through getParams; medium
          // appears only in the body, where section travels as homework_section.
          String baseurl = getString(R.string.new_student_baseurl) + getString(R.string.studenthomework) +
                  getString(R.string.classwork_url) + "class=" + class1 + "&&group=" + group + "&&shift=" + shift
                  + "&&stream=" + stream + "&&section=" + section + "&&allData=" + allData + "&&session_value=" + getsessionname + "&userdatabasename=" + getdbname + "&nameid=";
          Log.e("getclasswork: ", baseurl);
          StringRequest stringRequest = new StringRequest(Request.Method.POST, baseurl, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                  Log.e("onResponse: ", response.toString());
                  JSONObject jsonObject = null;
                  try {
                      jsonObject = new JSONObject(response);
                      // Any status other than "1" counts as no data; a missing status key throws
                      // JSONException and lands in the catch below.
                      if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                          JSONArray jsonArray = jsonObject.getJSONArray("classwork");
                          // A new adapter is set and the dialog cancelled on every item.
                          for (int i = 0; i < jsonArray.length(); i++) {

                              JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                              ClassWorkModel classWorkModel = new ClassWorkModel();
                              // Every key read here is required: getString throws on a missing
                              // one, which ends the loop and leaves the entries already added on
                              // screen.
                              classWorkModel.setS_no(jsonObject1.getString("s_no"));
                              Log.e("onResponse: ", jsonObject1.getString("s_no"));
                              classWorkModel.setWork_section(jsonObject1.getString("classwork_section"));
                              classWorkModel.setWork(jsonObject1.getString("classwork"));

                              classWorkModel.setWork_remark(jsonObject1.getString("classwork_remark"));
                              classWorkModel.setWork_date(jsonObject1.getString("classwork_date"));
                              classWorkModel.setWork_class(jsonObject1.getString("classwork_class"));
                              classWorkModel.setWork_subject(jsonObject1.getString("subject"));
                              getclassworklist.add(classWorkModel);
                              CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), getclassworklist);
                              listView.setAdapter(customAdapter);
                              listView.setVisibility(View.VISIBLE);
                              progressDialog.cancel();
                          }
                      } else {
                          progressDialog.cancel();
                          Toast.makeText(MainActivityClasswork.this, "No Data Is Available Here...", Toast.LENGTH_SHORT).show();
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
                  // Also closes the dialog for an empty list or a reply that doesn't parse.
                  progressDialog.cancel();
              }
          }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  // Network or server errors close the dialog and show Volley's error text as a
                  // toast.
                  progressDialog.cancel();
                  Toast.makeText(MainActivityClasswork.this, error.toString(), Toast.LENGTH_SHORT).show();
              }
          }) {
              @Override
              protected Map<String, String> getParams() throws AuthFailureError {
                  Map<String, String> params = new HashMap<String, String>();
                  params.put("userdatabasename", getdbname);
                  params.put("homework_class", class1);
                  params.put("homework_section", section);
                  params.put("shift", shift);
                  params.put("medium", medium);
                  params.put("group", group);
                  params.put("stream", stream);
                  return params;
              }
          };
          // All loads share the screen's one request queue, stopped in onDestroy.
          requestQueue1.add(stringRequest);
       }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // processed after the screen is destroyed.
        requestQueue1.stop();
    }

    /**
     * Because super is not called, back does not finish this activity; it opens HomeActivity with
     * a slide animation instead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_left);
    }

    /**
     * Opens a date picker set to today. The chosen date is written to cwdate as day-month-year,
     * and then that date's classwork is loaded.
     */
    private void getDate() {

        // Get Current Date
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, the same as the picker's, so mMonth1 is passed on without
        // adjustment.
        mYear1 = calendar.get(Calendar.YEAR);
        mMonth1 = calendar.get(Calendar.MONTH);
        mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                Log.e("onDateSet: ", String.valueOf(month));
              // month is 0-based, so indices 9, 10 and 11 give the two-digit months 10 to 12 and
              // need no padding; every other month gets a leading 0. Days 1 to 9 get a leading 0
              // in every branch. For example, day 5 with month index 2 shows 05-03- followed by
              // the year.
              if (String.valueOf(month).equalsIgnoreCase("9")){
                  if (dayOfMonth<=9){
                      cwdate.setText("0"+ dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
                  else {
                      cwdate.setText(dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
              }else if (String.valueOf(month).equalsIgnoreCase("10")){
                  if (dayOfMonth<=9){
                      cwdate.setText("0"+ dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
                  else {
                      cwdate.setText(dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
              }else if (String.valueOf(month).equalsIgnoreCase("11")){
                  if (dayOfMonth<=9){
                      cwdate.setText("0"+ dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
                  else {
                      cwdate.setText(dayOfMonth + "-" +(month + 1)+ "-" + year);
                  }
              }else {
                  if (dayOfMonth<=9){
                      cwdate.setText("0"+ dayOfMonth + "-0" +(month + 1)+ "-" + year);
                  }
                  else {
                      cwdate.setText(dayOfMonth + "-0" +(month + 1)+ "-" + year);
                  }
              }

                // This has to come after setText, because the request's getParams reads the date
                // from cwdate.
                get_date_wise_classwork();

                // pickedDate keeps the unpadded form: day 5 with month index 2 gives 5-3- followed
                // by the year.
                pickedDate = dayOfMonth + "-" + (month + 1) + "-" + year;
            }
        }, mYear1, mMonth1, mDay1);
        datePickerDialog.show();
    }

    /**
     * Adapter for the full list. It holds the activity's getclassworklist by reference and shows
     * the date, remark and subject of each entry.
     */
    class CustomAdapter extends BaseAdapter{
        Context context;

        LayoutInflater layoutInflater;
        ArrayList<ClassWorkModel> getlist;

        public CustomAdapter(Context context, ArrayList<ClassWorkModel> getclassworklist) {
            this.context=context;
            this.getlist=getclassworklist;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return getlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index rather than the model; rows read getlist directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call; convertView is not reused.
            View view=layoutInflater.inflate(R.layout.class_work_layout,null,false);

            TextView workdate=view.findViewById(R.id.work_date);
            TextView classworkRemark=view.findViewById(R.id.classwork_remark);
            TextView classworksubject=view.findViewById(R.id.classwork_subject);
            workdate.setText("Date: "+getlist.get(position).getWork_date());
            Log.e("getView: ",getlist.get(position).getWork_remark());
            classworkRemark.setText("Remark: "+getlist.get(position).getWork_remark());
            classworksubject.setText("Subject: "+getlist.get(position).getWork_subject());
            ImageButton nextButton = view.findViewById(R.id.nextwork);
            // The captured position picks the entry whose full classwork text is passed to
            // Show_datewise_classwork.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent showClassWork = new Intent(getApplicationContext(), Show_datewise_classwork.class);
                    showClassWork.putExtra("classwork", getlist.get(position).getWork());
                    startActivity(showClassWork);

                }
            });

            return view;
        }
    }

    /**
     * Fetches entries for the date shown in cwdate. It hides the full list and clears
     * dateclassworklist, which HomeWorkAdapter shares, and tells it.
     */
    private void get_date_wise_classwork() {

        // Shows its own dialog instance, which every reply path below cancels.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // Hiding the full list first means only the date-wise list can be visible once entries
        // arrive.
        listView.setVisibility(View.GONE);

        dateclassworklist.clear();
        if (dateclassworklistview.getAdapter() != null){
            ((BaseAdapter) dateclassworklistview.getAdapter()).notifyDataSetChanged();
        }

        // Unlike the full-list URL, this one has no query string: the date and all filters go in
        // the POST body.
        String baseurl = getString(R.string.new_student_baseurl
        ) + getString(R.string.studenthomework)+ "get_datewise_classwork.php";
        Log.e("get_date_wise: ", baseurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse: ", response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")){
                        // Entries come under the "homework" key, but their fields use classwork_
                        // names. The classwork text is stored with setHomework, and a row tap
                        // passes it on as the "classwork" extra.
                        JSONArray jsonArray=jsonObject.getJSONArray("homework");
                        for (int i = 0; i< jsonArray.length(); i++){

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            HomeworkDateWiseModel homeworkDateWiseModel = new HomeworkDateWiseModel();
                            homeworkDateWiseModel.setDate(jsonObject1.getString("classwork_date"));
                            homeworkDateWiseModel.setRemark(jsonObject1.getString("classwork_remark"));
                            homeworkDateWiseModel.setHomework(jsonObject1.getString("classwork"));
                            // Each of these keys is required: a missing one throws JSONException,
                            // ends the loop, and leaves the rows parsed so far on screen.
                            homeworkDateWiseModel.setS_no(jsonObject1.getString("s_no"));
                            homeworkDateWiseModel.setSubject(jsonObject1.getString("subject"));
                            Log.e("onResponse: ",jsonObject1.getString("classwork_date"));
                            dateclassworklist.add(homeworkDateWiseModel);
                            HomeWorkAdapter homeworkAdapter = new HomeWorkAdapter(getApplicationContext(), dateclassworklist);
                            dateclassworklistview.setAdapter(homeworkAdapter);
                            dateclassworklistview.setVisibility(View.VISIBLE);
                            progressDialog.cancel();
                        }
                    }
                    else {
                        progressDialog.cancel();
                        Toast.makeText(MainActivityClasswork.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both the success path and a caught parse error, so the dialog
                // always closes once any response arrives. Network errors close it too.
                progressDialog.cancel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors close the dialog and show Volley's error text as a
                // toast.
                progressDialog.cancel();
                Toast.makeText(MainActivityClasswork.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userdatabasename",getdbname);
                // Read when Volley builds the body, so it carries cwdate's padded day-month-year
                // text as set in onDateSet.
                params.put("homework_date",cwdate.getText().toString());
                params.put("homework_section",section);
                params.put("homework_class",class1);
                params.put("shift",shift);
                params.put("medium",medium);
                params.put("group",group);
                params.put("stream",stream);
                return params;
            }
        };
        requestQueue1.add(stringRequest);

    }

    /**
     * Adapter for the date-wise list. It holds dateclassworklist by reference, and each row shows
     * that entry's date, subject and remark.
     */
    class HomeWorkAdapter extends BaseAdapter {

        Context context;
        List<HomeworkDateWiseModel> arrayList;
        LayoutInflater layoutInflater;

        public HomeWorkAdapter(Context context, List<HomeworkDateWiseModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call; the recycled view argument is not reused.
            View view1 = layoutInflater.inflate(R.layout.getdatewisehomework, null, false);

            TextView date=view1.findViewById(R.id.date);
            ImageView imageView=view1.findViewById(R.id.cut);
            LinearLayout layout=view1.findViewById(R.id.homework_layout4);
            TextView remark = view1.findViewById(R.id.remark);

            TextView datesubject = view1.findViewById(R.id.datesubject);
            datesubject.setText("subject: "+arrayList.get(position).getSubject());

            // Binding a row also rewrites the header's class and section text from the activity
            // fields.
            classText.setText(class1);
            sectionText.setText(section);
            // The cut icon is hidden, so its delete listener below runs only if this visibility is
            // changed.
            imageView.setVisibility(View.GONE);
            date.setText(arrayList.get(position).getDate());
            Log.e("getView: ",date.toString());
            // The activity field homework ends up holding the text of whichever row was bound
            // last.
            homework= arrayList.get(position).getHomework();
            remark.setText(arrayList.get(position).getRemark());

            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo()!=null){
                if (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()){

                }
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the local record matching this entry's s_no from the per-roll
                    // database; the list on screen is left unchanged.
                    db.deleteHomework(new HomeworkModel(arrayList.get(position).getS_no()));
                }
            });


            // Tapping anywhere in the row layout opens the entry's full text with a slide
            // animation.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivityClasswork.this, Show_datewise_classwork.class);
                    intent.putExtra("classwork", arrayList.get(position).getHomework());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_left);
                }
            });


            return view1;
        }
    }


}
