/*
 * Shows the signed-in contact's request history as a tappable list. onCreate builds the toolbar,
 * the list with its adapter, and the empty-state text. Each onResume checks the stored token with
 * the server, and only when the server returns the same token does it fetch the history into the
 * shared histories list behind the adapter. Tapping a row opens HistoryDetailActivity with that
 * History, and going back always restarts MainActivity and finishes this screen.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.adapters.HistoryListAdapter;
import com.drarimex.McDonaldsDACH.models.CallbackHistoryTable;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for the History view section
 * when it's done loading/retrieving data.
 */
public class HistoryActivity extends ActionBarActivity {

    private ListView listView;
    private HistoryListAdapter historyAdapter;
    /**
     * Backing list shared with historyAdapter, so it is cleared and refilled in place rather than
     * replaced; onHistoryItemClick indexes into it by row position.
     */
    private List<History> histories;
    /**
     * Read from App.instance in onCreate and used for every localized label on this screen.
     */
    private SharedPreferences preferences;
    private LoadingDialog loadingDialog;
    private TextView noHistoryText;

    private void initComponents() {
        noHistoryText = findViewById(R.id.noHistory);
        // The empty-state text is localized from preferences, so preferences must already be set
        // when this runs.
        noHistoryText.setText(Utils.getLocalizedString("Thereisnodatarecorded", preferences));

        View trash = findViewById(R.id.buttonTrash);
        IconTextView trashIcon = findViewById(R.id.buttonTrashIcon);

        View export = findViewById(R.id.buttonExport);
        IconTextView exportIcon = findViewById(R.id.buttonExportIcon);

        trash.setBackgroundColor(App.instance.actionButtonColor);
        export.setBackgroundColor(App.instance.actionButtonColor);

        trashIcon.setTextColor(App.instance.actionIconColor);
        exportIcon.setTextColor(App.instance.actionIconColor);

        // The list starts visible with the empty text hidden; loadHistory switches these once the
        // server answers.
        listView.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);

        noHistoryText.setBackgroundColor(App.instance.emptyViewBackgroundColor);
        noHistoryText.setTextColor(App.instance.emptyViewTextColor);
    }

    /**
     * Loads the history and fills up the list.
     */
    private void loadHistory() {
        RestClient restClient = new RestClient();
        loadingDialog.show();
        SharedPreferences p = App.instance.getPreferences();
        // Token, organization, phone number and email come from preferences, and any missing key
        // is sent as an empty string. The loading dialog is shown before the call and dismissed in
        // both callbacks.
        restClient.apiInterface().getHistoryATDELU("GetHistoryOneContact",
                p.getString("token", ""),p.getString("organization",""),p.getString("phoneNumber",""), p.getString("email","")).enqueue(new Callback<CallbackHistoryTable>() {
            @Override
            public void 
            onFailure(@NonNull Call<CallbackHistoryTable> call, @NonNull Throwable t) {
                loadingDialog.dismiss();
                // On failure the current rows stay as they were; the network state at that moment
                // decides between the connectivity error and the generic error.
                if(!Utils.isNetworkAvailable()) Utils.showConnectivityError(HistoryActivity.this);
                else                            Utils.showGenericError(HistoryActivity.this);
            }

            @Override
            public void onResponse(@NonNull Call<CallbackHistoryTable> call, @NonNull Response<CallbackHistoryTable> response) {
                // Clearing first makes each response replace earlier rows instead of appending to
                // them, since onResume can run loadHistory many times.
                histories.clear();
                CallbackHistoryTable chb		= response.body();       /*Obtener el body*/

                // A null body, null table or empty table shows the empty-state text.
                if (chb != null && chb.getTable() != null && !chb.getTable().isEmpty()){
					
                    histories.addAll(chb.getTable());
                    historyAdapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    noHistoryText.setVisibility(View.GONE);
                }else{
                    listView.setVisibility(View.GONE);
                    noHistoryText.setVisibility(View.VISIBLE);
                }
				loadingDialog.dismiss();	                   /* Dismiss loading dialog */
            }

        });
    }

    private void setupList() {
        listView = findViewById(R.id.listView);
        histories = new ArrayList<>(); /*ArrayList origen de datos*/
        historyAdapter = new HistoryListAdapter(histories, this); /*Adapatador listView*/
        listView.setAdapter(historyAdapter); /*Listeners */
        // Row clicks go to onHistoryItemClick, which uses the position to read from histories.
        listView.setOnItemClickListener(this::onHistoryItemClick);
    }

    private void setupToolbar() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(Utils.getLocalizedString("Viewhistory", preferences));
        findViewById(R.id.toolbar_back).setOnClickListener(this::onToolbarBackClick);

        // Lets the layout draw under a transparent status bar. The framework action bar is hidden
        // because the layout has its own title and back button.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getSupportActionBar().hide();
    }

    private void onHistoryItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        /* Obtenemos el elemento q se ha clickado del history y pasammos a History Detail */
        Intent intent = new Intent(this, HistoryDetailActivity.class);
        // Position maps straight into histories because the adapter was built on the same list.
        // History is passed as a Serializable extra under the key "history", which the detail
        // screen reads.
        History history = histories.get(position);
        Bundle b = new Bundle();
        b.putSerializable("history", history);
        intent.putExtras(b);
        startActivity(intent);
    }
    /*
    Navegacion hacia backwards
    */
    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen instead of popping the stack;
        // the toolbar back button goes through here too.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setupToolbar and initComponents, which both need it for localized strings.
        preferences = App.instance.getPreferences();/*acceder a info persistente*/
        super.onCreate(savedInstanceState);
        /*Carga el Layout*/
        setContentView(R.layout.activity_history);
        loadingDialog = new LoadingDialog(this);
        setupToolbar();
        setupList();
        // Must follow setupList, because it sets visibility on listView, which setupList assigns.
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*Check if token valid*/
        checkToken(new Callback<LoginTable>() {

            @Override
            public void onFailure(@NonNull Call<LoginTable> call, @NonNull Throwable t) {
                // Offline failures leave the screen as it is without loading; any other failure
                // goes to login.
                if (Utils.isNetworkAvailable()) redirectToLogin();
            }
            @Override
            public void onResponse(@NonNull Call<LoginTable> call, @NonNull Response<LoginTable> response) {
            	LoginTable logTable		= response.body();
                // A null body, null or empty table, or null first row all count as an invalid session.
                if (logTable==null || logTable.getTable()==null || logTable.getTable().isEmpty() ||
                    logTable.getTable().get(0 ) == null) {
                    redirectToLogin();
                }
                else {
                    // Compares the stored token with the first row's token, ignoring case; any
                    // difference ends the session.
                    if (!App.instance.getPreferences().getString("token", "").equalsIgnoreCase(logTable.getTable().get(0).getToken())) {
                        Log.e("tokens diferentes", "false");
                        redirectToLogin();
                    } else {
                    //got token
                        loadHistory();
                    }
                }
            }
        });
    }

    private void onToolbarBackClick(View view) {
        onBackPressed();
    }
}
