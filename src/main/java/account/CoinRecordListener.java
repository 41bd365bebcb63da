package account;

import com.zalroria.step.adcoinLogin.model.CoinRecord;
import com.zalroria.step.adcoinLogin.model.SignRecord;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.adcoinLogin.model.User;

import java.util.List;

/**
 * Receives the events of UserManager (account, coins, tasks, sign-in and today's steps). Every
 * callback is empty, so a listener overrides only what it needs. UserManager calls them on the
 * main thread; the request codes are listed at the top of UserManager.
 */
public abstract class CoinRecordListener {

    /** A login or account bind starts; shown data of the previous session is stale. */
    public void onSyncStart() {
    }

    /** A request that was asked to show progress has been sent. */
    public void onLoading() {
    }

    /** An anonymous login made (or found) an account for this device; its id is not stored yet. */
    public void onNewUser(User user) {
    }

    /** The current user changed; code is the request code that brought it. */
    public void onUserUpdated(int code, User user) {
    }

    /** The user logged out. */
    public void onLogout() {
    }

    /** Today's step count (UserManager.todaySteps) changed. */
    public void onStepsUpdated() {
    }

    public void onErrorCode(int errorCode) {
    }

    /** A request failed; code is the request code. */
    public void onError(int code, String message) {
    }

    public void onTaskStart(TaskModel task) {
    }

    /** A task reached state 1 (done) in a task list load. */
    public void onTaskFinished(TaskModel task) {
    }

    /** A task's state differs from the one in the previous task list. */
    public void onTaskChanged(TaskModel task) {
    }

    public void onTasksLoaded(List<TaskModel> tasks) {
    }

    public void onSignRecords(List<SignRecord> records) {
    }

    /** Today's sign-in was accepted. */
    public void onSignSuccess() {
    }

    /** Today's sign-in had already been made. */
    public void onAlreadySigned() {
    }

    public void onRecordsLoaded(List<CoinRecord> records) {
    }

    /** Binding WeChat to the stored account finished. */
    public void onSyncResult(boolean success) {
    }

    /** The step upload failed. */
    public void onSyncFailed(String reason) {
    }

    /** The step upload finished. */
    public void onSyncDone() {
    }

    /** A request got no answer from the server. */
    public void onNoNetwork() {
    }

    /** The stored session was re-read; shown account data should be refreshed. */
    public void onRefresh() {
    }

    /** A WeChat login or bind succeeded; trusted is true when the account is bound to WeChat. */
    public void onLoginSuccess(boolean trusted) {
    }

    /** A WeChat login or bind got no answer from the server. */
    public void onConnectError(String error) {
    }

    /** The server refused a WeChat login or bind. */
    public void onLoginError(int errorStatusCode, String error) {
    }

    /** A withdrawal was accepted; it is completed by watching an ad. */
    public void onShowAd() {
    }
}
