/*
 * Lets the user pick a province and a city from a list fetched from a server, saves that city's
 * server settings, and then starts an APK download. onCreate checks for a Wi-Fi proxy, binds the
 * views and shows the one-time agreement dialog. Tapping the city field calls showCityInfo, which
 * fetches the list on first use. The response handler sets hasCityData and reopens showCityInfo
 * while isShow is set, leading to the province dialog and then the city dialog. Picking a city
 * copies its fields into static Operator fields and the "userinfo" preferences. The login button
 * then runs notYetOperated, confirmDialog, getCurrentNetWorkState and startDownload in that order.
 */
package com.obvelio.netarrangecar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvelio.netarrangecar.R;
import com.obvelio.netarrangecar.adapter.CityIDAdapter;
import com.obvelio.netarrangecar.adapter.ProvinceIDAdapter;
import com.obvelio.netarrangecar.base.UpdateManager;
import com.obvelio.netarrangecar.bean.CitiesEntity;
import com.obvelio.netarrangecar.bean.CityData;
import com.obvelio.netarrangecar.util.CustomDialog;
import com.obvelio.netarrangecar.util.DialogUtils;
import com.obvelio.netarrangecar.util.Operator;
import com.obvelio.netarrangecar.util.SpUtils;
import com.obvelio.netarrangecar.util.Utils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class GetDownloadAPKActivity extends Activity implements View.OnClickListener {
    /**
     * Return codes of getNetworkType; getCurrentNetWorkState treats 2 and 3 alike as mobile data
     * and 0 as no network.
     */
    public static final int NETTYPE_CMNET = 3;
    public static final int NETTYPE_CMWAP = 2;
    public static final int NETTYPE_WIFI = 1;
    /**
     * One shared instance, used by getAllCityData to turn the "result" string into a list of
     * CityData.
     */
    private static Gson gson = new Gson();
    /**
     * Last city chosen in cityAlertDialog; saveUserInfo reads its URLs, flags and thresholds.
     */
    CitiesEntity citiesEntity;
    private Button mBtnLogin;
    private TextView mChoiceCity;
    private ListView myListView;
    private Dialog progressDialog;
    private TextView txtAgreement;
    private TextView txtPrivacy;
    /**
     * provinceId and cityId stay 0 until parsed from a chosen entry; the login check tests both
     * along with the city text.
     */
    private int provinceId = 0;
    private int cityId = 0;
    /**
     * Stays null until the first successful fetch; the province and city dialogs index into it by
     * row position.
     */
    private List<CityData> cityDatas = null;
    /**
     * Set when the city field is tapped, so that a fetch which finishes later still opens the
     * province dialog once; onResponse clears it after use.
     */
    private boolean isShow = false;
    /**
     * Once true, showCityInfo skips the network and opens the province dialog straight away.
     */
    private boolean hasCityData = false;
    private boolean isAddAnother = true;
    private Toast toast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Activity was brought to the front of an existing task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // When a Wi-Fi proxy is detected, a warning is shown whose button finishes the activity;
        // its message says a proxy is set and the network is unsafe.
        if (Utils.isWifiProxy(this)) {
            DialogUtils.showAlert(this, "提示", "检测到当前网络设置了代理，网络环境不安全。", false, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GetDownloadAPKActivity.this.finish();
                }
            });
            // Returning here keeps initViews and showAgreement from running, so no click listeners
            // are bound and no agreement dialog appears over the warning.
            return;
        }
        initViews();
        showAgreement();
    }

    void showAgreement() {
        // If the agreement was accepted earlier, the dialog is not shown, and only a missing read
        // access is requested. Request code 1 is handled by the default handler.
        if (SpUtils.getBoolean(this, "show_agreemetn")) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
            return;
        }
        // First launch only: the dialog's two text links open AgreementActivity, with type 1 for
        // the agreement page and type 2 for the privacy page.
        View view = LayoutInflater.from(this).inflate(R.layout.agreement_content, (ViewGroup) null);
        TextView tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetDownloadAPKActivity.this, AgreementActivity.class);
                intent.putExtra("url", "https://static.docs.example/common/agreement.html");
                intent.putExtra("type", 1);
                GetDownloadAPKActivity.this.startActivity(intent);
            }
        });
        ((TextView) view.findViewById(R.id.tv_privacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetDownloadAPKActivity.this, AgreementActivity.class);
                intent.putExtra("url", "https://static.docs.example/common/privacy.html");
                intent.putExtra("type", 2);
                GetDownloadAPKActivity.this.startActivity(intent);
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_agree = (Button) view.findViewById(R.id.btn_agree);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Not cancellable, so back and outside taps do nothing and one of the two buttons must be
        // pressed.
        builder.setCancelable(false);
        // show() returns the dialog, which both button handlers capture to dismiss it, so the
        // handlers are attached after this call.
        final AlertDialog dialog = builder.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel ends the whole process with status 1, not only this activity; the flag is
                // never saved, so the dialog returns on the next launch.
                System.exit(1);
            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the permission request. A later launch then skips
                // the dialog and goes straight to the permission branch above.
                SpUtils.put(GetDownloadAPKActivity.this, "show_agreemetn", true);
                if (ActivityCompat.checkSelfPermission(GetDownloadAPKActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GetDownloadAPKActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads a flag from the "Config" preferences file and yields false when the key is missing.
     */
    public boolean getAppConfig(Context context, String key) {
        return context.getSharedPreferences("Config", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Writes the chosen city's name, URLs, ids, flags and three thresholds to "userinfo" in one
     * commit. Any exception before commit, such as a null field on the entity, is caught and
     * printed, and then none of the edits are stored.
     */
    private void saveUserInfo(CitiesEntity citiesEntity) {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (sp != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_city", (String) this.mChoiceCity.getText());
                editor.putString("server_url", citiesEntity.getServer_Url().toString().trim());
                editor.putString("mrServer_Url", citiesEntity.getMrServer_Url().toString().trim());
                editor.putString("fileload_url", citiesEntity.getFileLoad_Url().toString().trim());
                editor.putString("appoint_url", citiesEntity.getAppoint_Url().toString().trim());
                editor.putString("exam_url", citiesEntity.getExam_Url().toString().trim());
                editor.putInt("provinceId", this.provinceId);
                editor.putInt("cityId", this.cityId);
                // The same city id is also kept as a string; for example, cityId 12 is stored as
                // "12" under apk_city.
                editor.putString("apk_city", "" + this.cityId);
                editor.putString("isAppoint", citiesEntity.getIs_appoint().toString().trim());
                editor.putString("isNotCheckFace", citiesEntity.getIsNotCheckFace().toString().trim());
                editor.putInt("examOverValue", citiesEntity.getExamOverValue());
                editor.putInt("dycsOverValue", citiesEntity.getDycsOverValue());
                editor.putInt("mnksOverValue", citiesEntity.getMnksOverValue());
                // commit writes synchronously, so the values are on disk when cityAlertDialog's
                // handler returns.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the four clickable views and routes each of them to this activity's onClick.
     */
    private void initViews() {
        this.mBtnLogin = (Button) findViewById(R.id.btn_login);
        this.mChoiceCity = (TextView) findViewById(R.id.tv_city_zone);
        this.txtAgreement = (TextView) findViewById(R.id.txt_agreement);
        this.txtPrivacy = (TextView) findViewById(R.id.txt_privacy);
        this.txtAgreement.setOnClickListener(this);
        this.txtPrivacy.setOnClickListener(this);
        this.mBtnLogin.setOnClickListener(this);
        this.mChoiceCity.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AgreementActivity.class);
        switch (v.getId()) {
            case R.id.btn_login:
                // The prompt shows only while the city text is empty and both ids are still 0;
                // picking a city sets all three.
                if (TextUtils.isEmpty(this.mChoiceCity.getText().toString()) && this.provinceId == 0 && this.cityId == 0) {
                    toastMsg("请选择城市区域");
                    return;
                } else {
                    notYetOperated();
                    return;
                }
            case R.id.tv_city_zone:
                // isShow lets a fetch that is still running open the province dialog once its
                // response arrives.
                this.isShow = true;
                showCityInfo();
                return;
            case R.id.txt_agreement:
                // The footer links reuse AgreementActivity with the same type codes as the
                // agreement dialog: 1 for the agreement, 2 for privacy.
                intent.putExtra("url", "http://files.legal.example/docs/agreement.html");
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            case R.id.txt_privacy:
                intent.putExtra("url", "http://files.legal.example/docs/privacy.html");
                intent.putExtra("type", 2);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * An empty Operator.DOWN_APK_URL is treated as a region not yet enabled, as the dialog text
     * says; its button reopens the province list so the user can choose again.
     */
    void notYetOperated() {
        if (TextUtils.isEmpty(Operator.DOWN_APK_URL)) {
            CustomDialog.createDialog(this, "温馨提示!", "您当前选择的地区尚未正式启用，请重新选择。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    GetDownloadAPKActivity.this.provinceAlertDialog();
                }
            }).show();
        } else {
            confirmDialog();
        }
    }

    /**
     * Confirming goes on to the network check; the reselect button reopens the province list
     * instead of downloading.
     */
    private void confirmDialog() {
        CustomDialog.createDialog(this, "警告", "请确认您已选择了正确的地区进行下载，如果选择了不正确的地区下载将导致您后续无法正常学习。确定继续？", "确定", "重选", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GetDownloadAPKActivity.this.getCurrentNetWorkState();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GetDownloadAPKActivity.this.provinceAlertDialog();
            }
        }).show();
    }

    /**
     * Returns 0 for no active network or an unhandled type. It returns 1 for Wi-Fi, 3 for mobile
     * whose extra info is "cmnet" (any case), and 2 for other mobile, with or without extra info.
     */
    public int getNetworkType(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    return NETTYPE_CMNET;
                }
                return NETTYPE_CMWAP;
            }
            return NETTYPE_CMWAP;
        } else if (nType != ConnectivityManager.TYPE_WIFI) {
            return 0;
        } else {
            return NETTYPE_WIFI;
        }
    }

    /**
     * Mobile data (2 or 3) asks before downloading because of data charges, and Wi-Fi (1) starts
     * at once. With no network (0), the user is offered the system settings screen, and nothing
     * restarts the download on return.
     */
    private void getCurrentNetWorkState() {
        int netType = getNetworkType(this);
        if (netType != 0) {
            if (netType == NETTYPE_CMWAP || netType == NETTYPE_CMNET) {
                CustomDialog.createDialog(this, "提示!", "当前网络为移动数据网络，继续下载将产生一定流量费用，是否继续？", "继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        GetDownloadAPKActivity.this.startDownload();
                    }
                }).show();
                return;
            } else {
                startDownload();
                return;
            }
        }
        CustomDialog.createDialog(this, "提示!", "当前无网络访问，是否现在去设置？", "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                GetDownloadAPKActivity.this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).show();
    }

    /**
     * Each call builds a new UpdateManager tied to this activity and shows its download dialog.
     */
    void startDownload() {
        new UpdateManager(this).showDownloadDialog(false);
    }

    /**
     * The first call only starts the fetch; the response calls back here, and the hasCityData
     * branch then opens the province dialog.
     */
    private void showCityInfo() {
        if (!this.hasCityData) {
            getAllCityData(Operator.GET_ALL_CITY_DATA);
            return;
        }
        getPGDialog().dismiss();
        provinceAlertDialog();
    }

    /**
     * Built on first use and reused afterwards, so repeated dismiss calls act on the same dialog.
     */
    public Dialog getPGDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = CustomDialog.createProgressBar(this, "加载中...", null);
        }
        return this.progressDialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down, the keyboard is hidden for the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    private void provinceAlertDialog() {
        // Each call inflates a fresh list and replaces myListView, so the field always refers to
        // the list in the latest dialog.
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_cities_data, (ViewGroup) findViewById(R.id.layout_myview));
        this.myListView = (ListView) view.findViewById(R.id.lvCityID);
        ProvinceIDAdapter adapter = new ProvinceIDAdapter(this, this.cityDatas);
        this.myListView.setAdapter(adapter);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("请选择所在省份");
        alertDialog.setView(view, 0, 0, 0, 0);
        // Unlike the city dialog, this one can be cancelled, which leaves any earlier choice in
        // place.
        alertDialog.setCancelable(true);
        alertDialog.show();
        this.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                alertDialog.dismiss();
                // The city dialog gets the row index, not the id; the province id is then trimmed
                // and parsed, so for example " 32 " becomes 32.
                GetDownloadAPKActivity.this.cityAlertDialog(position);
                GetDownloadAPKActivity.this.provinceId = Integer.parseInt(GetDownloadAPKActivity.this.cityDatas.get(position).getProvince_id().trim());
                // The trimmed id string is also kept in Operator.APK_PROVINCE for code outside
                // this class.
                Operator.APK_PROVINCE = GetDownloadAPKActivity.this.cityDatas.get(position).getProvince_id().trim();
            }
        });
    }

    /**
     * provinceIndex is an index into cityDatas, not a province id. The dialog cannot be cancelled, so
     * a city must be picked once a province is chosen.
     */
    private void cityAlertDialog(final int provinceIndex) {
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_cities_data, (ViewGroup) findViewById(R.id.layout_myview));
        this.myListView = (ListView) view.findViewById(R.id.lvCityID);
        // Only the cities of the chosen province entry are listed.
        CityIDAdapter adapter = new CityIDAdapter(this, this.cityDatas.get(provinceIndex).getCities());
        this.myListView.setAdapter(adapter);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("请选择所在地市");
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.setCancelable(false);
        alertDialog.show();
        this.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                alertDialog.dismiss();
                // The city name is shown before saveUserInfo runs, because saveUserInfo stores the
                // text of mChoiceCity as user_city.
                GetDownloadAPKActivity.this.citiesEntity = GetDownloadAPKActivity.this.cityDatas.get(provinceIndex).getCities().get(position);
                GetDownloadAPKActivity.this.mChoiceCity.setText(GetDownloadAPKActivity.this.citiesEntity.getCity_name());
                GetDownloadAPKActivity.this.cityId = Integer.parseInt(GetDownloadAPKActivity.this.citiesEntity.getCity_id().trim());
                // These static Operator fields carry the city's settings to other screens in this
                // process, while saveUserInfo keeps a copy across restarts.
                Operator.APK_CITY = GetDownloadAPKActivity.this.citiesEntity.getCity_id().trim();
                Operator.isAppoint = GetDownloadAPKActivity.this.citiesEntity.getIs_appoint().trim();
                Operator.isNotCheckFace = GetDownloadAPKActivity.this.citiesEntity.getIsNotCheckFace().trim();
                Operator.exam_Url = GetDownloadAPKActivity.this.citiesEntity.getExam_Url().trim();
                Operator.webServerUrl = GetDownloadAPKActivity.this.citiesEntity.getServer_Url().trim();
                Operator.unitScore = GetDownloadAPKActivity.this.citiesEntity.getExamOverValue();
                // The file load URL goes through Operator's setter rather than a direct field
                // write.
                Operator.setServerLoadUrl(GetDownloadAPKActivity.this.citiesEntity.getFileLoad_Url().trim());
                GetDownloadAPKActivity.this.saveUserInfo(GetDownloadAPKActivity.this.citiesEntity);
            }
        });
    }

    /**
     * A GET to urlStr with JSON Accept and Content-type headers; the callback runs the parse step
     * and then onResponse.
     */
    private void getAllCityData(String urlStr) {
        OkHttpUtils.get().addHeader("Accept", "application/json").addHeader("Content-type", "application/json").url(urlStr).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                // The first and last characters are removed; for example, a body of "\"{...}\""
                // becomes {...} with escaped inner quotes.
                String data = response.body().string();
                // The body is a quoted JSON string; drop the enclosing quotes
                return data.substring(1, data.length() - 1);
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String responseString) {
                if (responseString != null) {
                    // Every backslash is removed, which unescapes the inner quotes; for example,
                    // {\"msg\":1} becomes {"msg":1} and can be parsed.
                    String responseString2 = responseString.replaceAll("\\\\", "");
                    try {
                        JSONObject jsonObject = new JSONObject(responseString2);
                        // Only msg 1 counts as success; any other value leaves cityDatas and
                        // hasCityData unchanged, so the next tap fetches again.
                        if (jsonObject.getInt("msg") == 1) {
                            // The data field is itself a JSON string, and its result field holds
                            // the province list that Gson turns into List<CityData>.
                            JSONObject json2 = new JSONObject(jsonObject.getString("data"));
                            Type listType = new TypeToken<List<CityData>>() {
                            }.getType();
                            GetDownloadAPKActivity.this.cityDatas = GetDownloadAPKActivity.gson.fromJson(json2.getString("result"), listType);
                            GetDownloadAPKActivity.this.hasCityData = true;
                            // showCityInfo now takes the hasCityData branch; isShow is cleared
                            // afterwards so that later responses do not reopen the dialog.
                            if (GetDownloadAPKActivity.this.isShow) {
                                GetDownloadAPKActivity.this.showCityInfo();
                                GetDownloadAPKActivity.this.isShow = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes all spaces, returns null for a value that is only two quote characters, and
     * otherwise strips the outer characters and every backslash. For example, "{\"a\": 1}" with
     * its outer quotes becomes {"a":1}.
     */
    public String requestResultFormat(String requestStr) {
        String noSpaces = requestStr.replace(" ", "");
        if (noSpaces == null || noSpaces.equals("\"\"")) {
            return null;
        }
        return noSpaces.substring(1, noSpaces.length() - 1).replace("\\", "");
    }

    /**
     * The toast is posted to the UI thread, so callers may be on any thread. A single Toast is
     * reused, so a new message replaces the current one instead of queueing.
     */
    public void toastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call creates the toast; later calls only change its text and duration
                // before showing it again.
                if (GetDownloadAPKActivity.this.toast == null) {
                    GetDownloadAPKActivity.this.toast = Toast.makeText(GetDownloadAPKActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    GetDownloadAPKActivity.this.toast.setText(msg);
                    GetDownloadAPKActivity.this.toast.setDuration(Toast.LENGTH_SHORT);
                }
                GetDownloadAPKActivity.this.toast.show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
