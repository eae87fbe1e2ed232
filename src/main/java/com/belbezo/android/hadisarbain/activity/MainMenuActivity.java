/*
 * Main menu that shows the content and getTerjemah text of one randomly chosen hadith and opens
 * the hadith list. onCreate picks the hadith from the manager's full list. Each onStart runs
 * LoadTranslateTask, whose background step makes sure a daily text file is cached under the
 * daily-hadis directory. The file is downloaded over HTTP when it is missing or empty and a
 * network is up. The fields br and line are shared by the task and getReader, so the reader is
 * replaced on every pass. Only the read button navigates.
 */
package com.belbezo.android.hadisarbain.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.common.ApplicationConstant;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.belbezo.android.hadisarbain.utils.HadisArbainUtils;
import com.fenvibex.android.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class MainMenuActivity extends ActionBarActivity implements View.OnClickListener {

    private Button readhadis, help, donasi;
    private TextView hadis;
    private HaditsArbainManagerImpl arbainManagerImpl;
    private HaditsArbainImpl haditsArbainImpl;
    private BufferedReader br = null;
    private String line = null;
    /**
     * Fixed name of the cached text file; it is both the local file name and the suffix appended
     * to HADIS_SOURCE for download.
     */
    private String filename = "tes_hadis_daily.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_layout);
        hadis = (TextView) findViewById(R.id.textView1);
        readhadis = (Button) findViewById(R.id.ReadButton);
        help = (Button) findViewById(R.id.HelpButton);
        donasi = (Button) findViewById(R.id.DonasiButton);
        readhadis.setOnClickListener(this);
        help.setOnClickListener(this);
        donasi.setOnClickListener(this);
        hadis.setMovementMethod(new ScrollingMovementMethod());
        arbainManagerImpl = new HaditsArbainManagerImpl(this);
        List<HaditsArbainImpl> hadists = arbainManagerImpl.findAllHadist();
        // With no hadiths, haditsArbainImpl stays null and the TextView is never filled.
        if(!hadists.isEmpty()){
            // randInt includes the upper bound, so stay within the list
            haditsArbainImpl = hadists.get(randInt(0,hadists.size() - 1));
        }
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt(n) yields 0 to n-1, so adding min gives min..max. Example: min 0, max 39 calls
        // nextInt(40), giving 0 to 39. A new Random is created on each call.
        return rand.nextInt((max - min) + 1) + min;
    }

    protected boolean availableInternetConnection()
    {
        boolean result = true;
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // The result is true only when an active network exists and is both available and
        // connected. No active network gives false silently; an inactive one also shows a toast.
        if(cm.getActiveNetworkInfo()!=null)
        {
            if(!cm.getActiveNetworkInfo().isAvailable() ||
                    !cm.getActiveNetworkInfo().isConnected())
            {
                showToast("Cannot Connect to Internet");
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /** Toasts on the UI thread, since getReader also runs from doInBackground. */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private BufferedReader getReader(File file, String filename) {
        BufferedReader reader = null;
        // A missing or zero-length file triggers a download first. Without a connection the method
        // returns null and the caller gets no text.
        if(!file.exists() || file.length()== 0) {
            if (!availableInternetConnection()){
                showToast("no internet connetion!");
                return reader;
            }
            getTextFromWeb(filename);
        }
        try {
            Log.d("hadis_util", file.getAbsolutePath() + " okok");
            // Opening fails with FileNotFoundException when no file was produced; the exception is
            // logged and null is returned.
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return reader;
    }

    public void getTextFromWeb(String filename){
        // No separator is inserted, so the URL is HADIS_SOURCE concatenated with filename exactly
        // as they are.
        String urlString = ApplicationConstant.HADIS_SOURCE + filename;
        Logger.log("urlString");
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            is = urlConnection.getInputStream();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        String path  = HadisArbainUtils.getDailyHadisDirectory() + "/" + filename;
        if( is == null ) {
            Log.d("hadis daily", "is null");
        } else {
            Log.d("hadis daily", "is achieved, " + path);
        }
        FileOutputStream output = null;
        try {
            // Creating the stream creates or truncates the target file before any byte is copied.
            // A failed download therefore leaves an empty file, which getReader treats as missing
            // on the next call.
            output = new FileOutputStream(path);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        byte[] buf = new byte[1024];
        try {
            int readlen;
            Log.d("hadis daily", "nympe sini");
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((readlen = is.read(buf)) > 0) {
                Log.d("hadis daily", "writing downloaded text");
                output.write(buf, 0, readlen);
            }
            output.flush();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                output.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onStart(){
        super.onStart();
        try {
            // Runs on every onStart, so returning to this screen reloads the file and redisplays
            // the same hadith chosen in onCreate.
            new LoadTranslateTask().execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        // Only the read button is handled; help and donasi clicks leave i null, so nothing starts.
        switch (v.getId()) {

            case R.id.ReadButton:
                i = new Intent(getApplicationContext(), HaditsListActivity.class);
                break;
        }
        if (i != null) {
            // CLEAR_TOP reuses an existing HaditsListActivity in the task by closing the
            // activities above it, instead of stacking another one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(i);
        }

    }

    protected class LoadTranslateTask extends AsyncTask<Integer,String,Boolean>{

        @Override
        protected Boolean doInBackground(Integer... params) {

            // Runs off the UI thread so that a needed download does not block it; the return value
            // is always null.
            File file = new File(HadisArbainUtils.getDailyHadisDirectory() + "/" + filename);
            br = getReader(file, filename);
            return null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
            File file = new File(HadisArbainUtils.getDailyHadisDirectory()+"/"+filename);
            // Reopens the file on the UI thread, replacing the reader from doInBackground, which
            // is closed first; getReader only downloads here if the file is still missing or empty.
            if (br != null)
                br.close();
            br = getReader(file, filename);
            StringBuilder text = new StringBuilder();
                if (br != null) {
                    while ((line = br.readLine()) != null) {
                        Logger.log("line = " + line);
                        text.append(line);
                         text.append("\n");
                    }
                    br.close();
                }
                // The shown text is the hadith content, a blank line, then getTerjemah; nothing is
                // shown when no hadith was picked.
                if(haditsArbainImpl!=null)
                    hadis.setText(haditsArbainImpl.getContent()+"\n\n"+haditsArbainImpl.getTerjemah());
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
