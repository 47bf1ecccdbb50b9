/*
 * Logs a user in by scanning a QR code. The scanner hands each decoded text to handleResult, which
 * strips a fixed-length prefix and suffix, Base64-decodes the rest into JSON and accepts it only
 * when an MD5 of the username, two fixed strings and the password equals the code's sc value. On a
 * match the username and user id are saved, and a ServerFetcher is asked for servers with this
 * activity as its callback. onResponse wipes the files directory, turns the reply into
 * ServerListModel entries held in VpnStateHolder, and opens LaunchVPN_IKEV2. Failures dismiss the
 * progress dialog, toast, and restart the camera for another scan.
 */
package com.valtavo.vpnio.view.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.ServerListModel;
import com.valtavo.vpnio.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.vpnio.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.vpnio.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.vpnio.model.callbacks.SignUpCallback;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import net.galtator.Pinger;
import net.galtator.result.PingResult;

import app.util.VpnStateHolder;
import app.vpn.server.AppUtils;
import app.vpn.server.ServerConfig;
import app.vpn.server.ServerFetcher;
import app.vpn.server.SettingsStore;
import app.vpn.core.presenter.LoginPresenter;
import app.vpn.core.presenter.ServicePresenter;
import app.vpn.core.ui.listener.ResponseListener;
import app.vpn.core.ui.listener.ServerListener;
import app.vpn.core.ui.listener.ServiceCallbacks;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, ServiceCallbacks, ServerListener, ResponseListener {

    public ZXingScannerView scannerView;
    public Context context = this;
    public ProgressDialog progressDialog;
    /**
     * Static, so every instance shares it; the back-facing camera is always the one started.
     */
    public static int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Kept in a field so the request object outlives performLogin while its reply is pending.
     */
    public ServerFetcher loginRequest = null;
    public SettingsStore settingsStore;
    public SharedPreferences loginPrefs, rememberMePrefs;
    public SharedPreferences.Editor loginPrefsEditor, rememberMePrefsEditor;
    public String vpnProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyStatusBarTheme(this);
        try {
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception e) {
            // transition is optional
        }
        setContentView(R.layout.activity_qr_code_scanner);
        scannerView =  findViewById(R.id.zx_view);
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        rememberMePrefsEditor = rememberMePrefs.edit();
        new LoginPresenter(this,context);
        new ServicePresenter(this, context);
        settingsStore = new SettingsStore(context);
        // Read once here and switched on in handleResult. A null value makes that switch throw,
        // which the outer catch there turns into the error toast and a camera restart.
        vpnProtocol = settingsStore.getVpnProtocol(context);
        // Before Android M, camera permission is granted at install, so the runtime check is only
        // made on newer versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasCameraPermission())
                requestCameraPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LoginActivity with the task above it cleared; finishAffinity
        // closes this activity and the others in its affinity.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
        scannerView = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches both requestCameraPermission and the re-request made from the
        // dialog's OK button.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!cameraAccepted) {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and camera", Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The rationale check is true after an earlier denial without "don't ask
                        // again"; OK asks again, while Cancel only closes the dialog.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            showPermissionDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasCameraPermission()) {
                // If the layout's zx_view was not found, a scanner view created in code becomes
                // the whole content.
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                scannerView.setResultHandler(this);
                scannerView.startCamera(cameraId);
            }
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            showProgress();
            // Drops the first 11 characters, then the last 7. Example: a 40-character text leaves
            // 29, len is 22, and the kept part is original characters 11 to 32. Any text shorter
            // than 18 characters makes a substring throw, which the outer catch handles.
            String qrcodeValue = rawResult.toString().substring(11);
            int len = (qrcodeValue.length() - 7);
            String qrCodeInitialDecryptValue = qrcodeValue.substring(0, len);
            // A null or empty decode is reported as an invalid code.
            String decryptQrCodeData = AppUtils.decodeBase64(qrCodeInitialDecryptValue);
            if (decryptQrCodeData != null && !decryptQrCodeData.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(decryptQrCodeData);
                    // A missing key or a non-integer "u" throws JSONException, handled by the
                    // inner catch below.
                    String sc = jsonObject.getString("sc");
                    String username = jsonObject.getString("e");
                    String password = jsonObject.getString("r");
                    int uid = jsonObject.getInt("u");
                    // For username "ann" and password "pw", the hashed text is "ann*", the first
                    // fixed string, "-", the second, "-pw-". The result must equal the code's sc
                    // exactly.
                    String check = username + "*" + "YOUR_SALT_1" + "-" + "YOUR_SALT_2" + "-" + password + "-";
                    String md5 = AppUtils.md5(check);
                    if (md5 != null && !md5.isEmpty()) {
                        if (md5.equals(sc)) {
                            loginPrefsEditor.putString("username", username);
                            // The password from the code is not stored; a fixed string takes its
                            // place, and performLogin later sends an empty password.
                            loginPrefsEditor.putString("password", "YOUR_QR_PASSWORD");
                            // A uid of -1 skips the write, leaving any previously stored
                            // user_id_int in place.
                            if (uid != -1)
                                loginPrefsEditor.putInt("user_id_int", uid);
                            loginPrefsEditor.apply();
                            // The remember-me copy is refreshed only when remember-me was already
                            // on.
                            if (rememberMePrefs.getBoolean("rememberMe", false)) {
                                rememberMePrefsEditor.putBoolean("rememberMe", true);
                                rememberMePrefsEditor.putString("username", username);
                                rememberMePrefsEditor.putString("password", "YOUR_QR_PASSWORD");
                                if (uid != -1)
                                    rememberMePrefsEditor.putInt("user_id_int", uid);
                                rememberMePrefsEditor.apply();
                            }

                            // The three known protocol values all lead to the same login; any
                            // other value is reported as an invalid code.
                            switch (vpnProtocol) {
                                case "vpnprotocolopenvpn":
                                    performLogin();
                                    break;
                                case "vpnprotocolautomatic":
                                    performLogin();
                                    break;
                                case "vpnprotocolikeyv2":
                                        performLogin();
                                    break;
                                default:
                                    onError("Invalid QR code");
                            }
                            // Returning here skips the line below, which is reached only when the
                            // hash is empty or does not match sc.
                            return;
                        }
                    }
                    onError("Invalid QR code");
                } catch (JSONException e) {
                    dismissProgress();
                    AppUtils.showLongToast(context, getResources().getString(R.string.something_went_wrong));
                    scannerView.setResultHandler(this);
                    scannerView.startCamera(cameraId);
                }
            } else {
                onError("Invalid QR code");
            }
        } catch (Exception ex) {
            dismissProgress();
            AppUtils.showLongToast(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.startCamera(cameraId);
        }
    }

    public final void performLogin() {
        String username = loginPrefs.getString("username", "");
        // apply updates the in-memory preferences at once, so this reads the username just saved
        // in handleResult.
        loginRequest = new ServerFetcher(context, username, "");
        // With this activity as callback, the reply arrives in onResponse or a failure in onError.
        loginRequest.setCallback(this);
        loginRequest.fetchServers();
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    @Override
    public void onError(String error) {
        dismissProgress();
        AppUtils.showLongToast(context, getResources().getString(R.string.something_went_wrong));
        scannerView.setResultHandler(this);
        scannerView.startCamera(cameraId);
    }

    @Override
    public void onResponse(String response) {
        context = this;
        // Removes every file and subdirectory under the app's files directory, and then that
        // directory itself, before the new list is parsed.
        deleteRecursively(getFilesDir());
        parseServerList(response);
    }

    public final void parseServerList(String response) {
        try {
            ArrayList<ServerListModel> serverList = readServerList(response);
            // Null means the reply was not a success or its sc did not match. A successful reply
            // with no servers gives an empty list, which still opens LaunchVPN_IKEV2.
            if (serverList != null) {
                VpnStateHolder.getInstance().setServers(serverList);
                dismissProgress();
                startActivity(new Intent(context, LaunchVPN_IKEV2.class));
                finishAffinity();
                return;
            }
            showNoServerFound();
        } catch (Exception ex) {
            dismissProgress();
            AppUtils.showLongToast(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.startCamera(cameraId);
        }
    }

    /**
     * Reads the provider's server list reply into servers, each pinged for its latency; null when
     * the reply is not a success or its sc does not match.
     */
    public static ArrayList<ServerListModel> readServerList(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A reply without "result" or "sc" throws here, and parseServerList's catch handles it.
        String status = jsonObject.getString("result");
        if (status != null && !status.isEmpty() && status.equalsIgnoreCase("success")) {
            String sc = jsonObject.getString("sc");
            if (sc != null && !sc.isEmpty()) {
                // The expected sc does not depend on the user: it is the MD5 of the second fixed
                // string, "*", the first, "*" and ServerConfig.secretKey.
                String security_pin = "YOUR_SALT_2" + "*" + "YOUR_SALT_1" + "*" + ServerConfig.secretKey;
                String hashed_pin = AppUtils.md5(security_pin);
                // getJSONObject throws instead of returning null, so a missing "data" ends in the
                // caller's catch rather than in the null branch.
                if (sc != null && !sc.isEmpty() && sc.equals(hashed_pin) && jsonObject.getJSONObject("data") != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject servers = data.getJSONObject("Servers");
                    ArrayList<ServerListModel> serverList = new ArrayList<>();
                    Iterator<String> iterator = servers.keys();
                    while (iterator.hasNext()) {
                        // Each key of Servers is a group name; every server under it records that
                        // name.
                        String groupName = iterator.next();
                        JSONArray groupServers = servers.getJSONArray(groupName);
                        // Empty groups add nothing.
                        if (groupServers != null && groupServers.length() != 0) {
                            for (int i = 0; i < groupServers.length(); i++) {
                                ServerListModel serverListModel = new ServerListModel();
                                try {
                                    serverListModel.setServerName(String.valueOf(groupServers.getJSONObject(i).get("Name")));
                                    serverListModel.setFlagURL(String.valueOf(groupServers.getJSONObject(i).get("Flag")));
                                    serverListModel.setServerIP(String.valueOf(groupServers.getJSONObject(i).get("IP")));
                                    serverListModel.setServerPort_OpenVPN(String.valueOf(groupServers.getJSONObject(i).get("openvpnPort")));
                                    serverListModel.setServerPort_IKEV2(String.valueOf(groupServers.getJSONObject(i).get("ikevPort")));
                                    serverListModel.setType(String.valueOf(groupServers.getJSONObject(i).get("type")));
                                    serverListModel.setOVPN(String.valueOf(groupServers.getJSONObject(i).get("ovpn")));
                                    serverListModel.setPem(String.valueOf(groupServers.getJSONObject(i).get("pem")));
                                    serverListModel.setGroupName(groupName);
                                    serverListModel.setMaxConnection(String.valueOf(groupServers.getJSONObject(i).get("max_con")));
                                    serverListModel.setOnlineUsers(String.valueOf(groupServers.getJSONObject(i).get("onlineusers")));
                                    // If any getter in this block throws, the setters after it are
                                    // skipped, but the values already set are kept.
                                    JSONArray jsonArray = groupServers.getJSONObject(i).getJSONArray("LB");
                                    serverListModel.setLB(jsonArray);
                                    try {
                                        // One ping per server runs in sequence, each bounded by
                                        // ServerConfig.timeout, so total time grows with the
                                        // number of servers.
                                        Pinger ping = Pinger.forHost(String.valueOf(groupServers.getJSONObject(i).get("IP")));
                                        ping.setTimeout(ServerConfig.timeout);
                                        PingResult pingResult = ping.ping();
                                        serverListModel.setLatency(pingResult.getTimeTaken());
                                    } catch (Exception e) {
                                        // A failed ping records a latency of 0.0.
                                        serverListModel.setLatency(0.0f);
                                    }
                                } catch (Exception e) {
                                    // a server entry with missing fields is still added
                                }
                                serverList.add(serverListModel);
                            }
                        }
                    }
                    return serverList;
                }
            }
        }
        return null;
    }

    /**
     * These callbacks from the implemented listener interfaces are left empty; only onError and
     * onResponse drive this screen.
     */
    @Override
    public void onValidateUser(GetValidateWhmcsUserCallback validateWhmcsUserCallback) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSignUp(SignUpCallback signUpCallback) {
    }

    @Override
    public void onServiceDetails(GetServiceDetailsCallback serviceDetailsCallback) {
    }

    @Override
    public void onMaxConnection(GetMaxConnectionCallback maxConnectionCallback) {
    }

    @Override
    public void onInternetCheck(boolean internetConnection) { }

    public void dismissProgress() {
        // Null when no scan has started yet, so there is no dialog to dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    public final void deleteRecursively(File file) {
        // listFiles returning null for a directory makes requireNonNull throw, and the exception
        // leaves onResponse. The result of delete is not checked.
        if (file.isDirectory())
            for (File f : Objects.requireNonNull(file.listFiles()))
                deleteRecursively(f);
        file.delete();
    }

    /**
     * Reached when the reply fails the success or sc check; unlike onError, it shows the no-server
     * message.
     */
    public void showNoServerFound() {
        dismissProgress();
        scannerView.setResultHandler(this);
        scannerView.startCamera(cameraId);
        AppUtils.showLongToast(context, getResources().getString(R.string.no_server_found));
    }

    public void showProgress() {
        // A new dialog is created on every scan, and dismissProgress closes only the one most
        // recently created; touches outside it do not cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
