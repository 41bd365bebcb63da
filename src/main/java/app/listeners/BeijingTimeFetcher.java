/*
 * Fetches the current date from the server with an HTTP GET and hands it to NewVerActivity through
 * its adDateHandler. run does blocking network I/O, so it must run off the main thread. It ends by
 * sending the handler a message whose obj is a yyyy/MM/dd string on success or the literal "error"
 * on failure.
 */
package app.listeners;

import android.os.Message;

import com.zalroria.step.newver.activity.NewVerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

import account.UserManager;
import app.log.StepUtils;
import logging.LogUtils;

public final class BeijingTimeFetcher implements Runnable {
    public final NewVerActivity activity;

    public BeijingTimeFetcher(NewVerActivity newVerActivity) {
        this.activity = newVerActivity;
    }

    @Override
    public final void run() {
        HttpURLConnection httpsURLConnection = null;
        try {
            // The time comes from the app's server (its base URL is a setting).
            httpsURLConnection = (HttpURLConnection) new URL(UserManager.getInstance().baseUrl() + "appsystem/main/getBeijingTime").openConnection();
            httpsURLConnection.setRequestMethod("GET");
            // A timeout on connect (4 s) or read (3 s) throws, and the catch below handles it.
            httpsURLConnection.setConnectTimeout(4000);
            httpsURLConnection.setReadTimeout(3000);
            // Only status 200 counts as success; any other code, even another 2xx, reports
            // "error".
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                bufferedReader.close();
                String sb2 = sb.toString();
                StepUtils.logStepInfo("Response:" + sb2);
                // The body must be a JSON object with a numeric "time" field, used as epoch
                // milliseconds; a missing field or bad JSON throws into the catch.
                long j = new JSONObject(sb2).getLong("time");
                // The date uses the device's default time zone: time 0 gives 1970/01/01 in UTC but
                // 1969/12/31 in any zone west of it.
                String format = new SimpleDateFormat("yyyy/MM/dd").format(Long.valueOf(j));
                StepUtils.logStepInfo("Response nowDate：" + format);
                Message obtainMessage = this.activity.adDateHandler.obtainMessage();
                obtainMessage.obj = format;
                this.activity.adDateHandler.sendMessage(obtainMessage);
            } else {
                StepUtils.logStepInfo("Error GET request failed with response code: " + responseCode);
                Message obtainMessage2 = this.activity.adDateHandler.obtainMessage();
                obtainMessage2.obj = "error";
                this.activity.adDateHandler.sendMessage(obtainMessage2);
            }
            httpsURLConnection.disconnect();
        } catch (Exception e) {
            StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
            StepUtils.logStepInfo("Error GET request failed with e: " + e);
            Message obtainMessage3 = this.activity.adDateHandler.obtainMessage();
            obtainMessage3.obj = "error";
            this.activity.adDateHandler.sendMessage(obtainMessage3);
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }
}
