/*
 * Home screen fragment that shows a paged grid of menu and service tiles and the first three
 * history entries. onCreateView captures the activity and inflates the layout; onViewCreated then
 * binds the views and either builds the grid from the menu cached in App.instance.homeTabs or
 * fetches the menu first. Each onResume requests the history again, sets the public static
 * callbackRequested and techbarRequested flags from it and asks the grid adapter to rebuild its
 * pages so the tiles can reflect them. Both REST callbacks return early when the fragment is no
 * longer attached.
 */
package com.drarimex.McDonaldsDACH.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.HistoryActivity;
import com.drarimex.McDonaldsDACH.activity.HistoryDetailActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.adapters.GridPagerAdapter;
import com.drarimex.McDonaldsDACH.adapters.HistoryListAdapter;
import com.drarimex.McDonaldsDACH.models.CallbackHistoryTable;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.models.HomeTab;
import com.drarimex.McDonaldsDACH.models.MenuTable;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements View.OnClickListener {


    private ViewPager2 gridPager;
    private TabLayout tabLayout;
    private LinearLayout viewMoreLayout;
    private ListView historyList;
    private TextView viewMoreText;
    private TextView historyLabel;
    private TextView noDataText;

    private SharedPreferences prefs;
    /**
     * Public and static, so one value is shared by all instances; it is reset to false on each
     * resume and set again only from the history response.
     */
    public static boolean callbackRequested = false;
    public static boolean techbarRequested = false;

    /**
     * Captured in onCreateView because bindViews looks up the no-data text in the activity, and
     * the click handlers start activities through it.
     */
    private Activity activity;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs must be assigned before bindViews, which reads dark mode and label texts from it;
        // onResume also relies on it, which works because onViewCreated runs before onResume.
        prefs = App.instance.getPreferences();
        bindViews(view);
        enableViewMoreClick();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        final String organization = prefs.getString("organization", "EXAMPLEORG");

        // The flags are cleared before the request, so values from an earlier resume do not
        // linger; until the response arrives both read false.
        callbackRequested = false;
        techbarRequested = false;

        // get the history data from REST service
        String token = prefs.getString("token", "");
        String phone = prefs.getString("phoneNumber", "");
        String email = prefs.getString("email", "");
        Callback<CallbackHistoryTable> callback = new Callback<CallbackHistoryTable>() {
            @Override
            public void onResponse(@NonNull Call<CallbackHistoryTable> call, @NonNull Response<CallbackHistoryTable> response) {

                // In case the contact fragment was removed while the request was pending,
                // this response will find the fragment detached from the activity.
                // We can't operate with the UI/data until the fragment is attached again
                if (!isAdded()) return;

                // get history entries
                CallbackHistoryTable callbackHistoryTable = response.body();
                // A missing body, which is also what an HTTP error status gives, or a missing
                // table shows the localized no-data text and hides both the list and its view-more
                // link.
                if (callbackHistoryTable == null || callbackHistoryTable.getTable() == null) {
                    noDataText.setText(Utils.getLocalizedString("Nodataavailable", prefs));
                    noDataText.setVisibility(View.VISIBLE);

                    viewMoreLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    return;
                }
                // Copied into a new list, so the subList view below does not depend on the
                // response object's list.
                List<History> data = new ArrayList<>(callbackHistoryTable.getTable());

                // compareTo is lexicographic, so it orders times correctly only when both strings
                // share the same zero-padded format with the largest unit first; successful
                // entries at or after the current time set a flag.
                final String utcDateTime = TimeHelper.getUtcDateTime();
                for (History h : data) {
                    if (h.getStatus().equalsIgnoreCase("success") && h.getRequestDateTime().compareTo(utcDateTime) >= 0) {
                        // Action types other than callback and techbar set no flag.
                        if (h.getActionType().equalsIgnoreCase("callback")) {
                            callbackRequested = true;
                        } else if (h.getActionType().equalsIgnoreCase("techbar")) {
                            techbarRequested = true;
                        }
                    }
                }
                // The grid's cards were made before this response, so they are made again with
                // the flags (the pager is still missing while the menu is being fetched).
                if (gridPager.getAdapter() != null) {
                    ((GridPagerAdapter) gridPager.getAdapter()).refreshPages();
                }
                // At most three entries are shown: 5 entries give 3 and 2 give 2; an empty list
                // gives 0, and the subList below is then empty.
                final int items = Math.min(data.size(), 3);

                if (data.isEmpty()) {
                    noDataText.setText(Utils.getLocalizedString("Nodataavailable", prefs));
                    noDataText.setVisibility(View.VISIBLE);

                    viewMoreLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.INVISIBLE);

                    viewMoreLayout.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.VISIBLE);
                }

                // setHistoryItemClick gets the same slice that the adapter shows, so a clicked
                // position indexes the right entry.
                List<History> slice = data.subList(0, items);
                historyList.setNestedScrollingEnabled(false);
                HistoryListAdapter hla = new HistoryListAdapter(slice, getContext());

                historyList.setAdapter(hla);

                setHistoryItemClick(slice);

                // Called after setAdapter, so the adapter's rows are available to size the list
                // from.
                Utils.setListViewHeightToContent(historyList, activity);

            }

            @Override
            public void onFailure(@NonNull Call<CallbackHistoryTable> call, @NonNull Throwable t) {
                // Failures are only printed; the list keeps whatever it showed before.
                System.out.println(t.getMessage());

            }
        };

        new RestClient()
                .apiInterface()
                .getHistoryATDELU("GetHistoryOneContact", token, organization , phone, email)
                .enqueue(callback);
        System.out.println("callback is" + callbackRequested);


         }

        @Override
        public void onClick(final View v)
        {
            // The click listener is removed first, so a second tap before the activity finishes
            // cannot start HistoryActivity twice; the host activity is then finished.
            disableViewMoreClick();
            startActivity(new Intent(activity, HistoryActivity.class));
            activity.finish();
        }

    private void bindViews(View view) {
        historyList = view.findViewById(R.id.rv_history_home);
        viewMoreText = view.findViewById(R.id.tv_view_more);
        viewMoreLayout = view.findViewById(R.id.ll_view_more);
        historyLabel = view.findViewById(R.id.label_history_tv);
        gridPager = view.findViewById(R.id.grid_pager);
        // The no-data text is looked up in the host activity, not in this fragment's view, so it
        // must exist in the activity's layout.
        noDataText = activity.findViewById(R.id.tv_history_nodata);
        tabLayout = view.findViewById(R.id.pager_tab_layout);

        view.findViewById(R.id.cv_history);

        ImageView backgroundView = view.findViewById(R.id.contactBackground);

        // In dark mode the background image is hidden.
        if(prefs.getBoolean("darkMode", false)){
            backgroundView.setVisibility(View.GONE);
        }
        else {
            String backgroundImage = App.instance.backgroundImage;
            if (backgroundImage != null && !backgroundImage.contentEquals("")) {
            }
        }
        setLabelTexts();
    }

    private void setLabelTexts() {
        viewMoreText.setText(Utils.getLocalizedString("Viewhistory",prefs));
        historyLabel.setText(Utils.getLocalizedString("History",prefs));

        boolean isDark = prefs.getBoolean("darkMode", false);


    }
    /**
     * App.instance.homeTabs acts as a cache: once a menu response has been stored, later fragments
     * build the grid without a request.
     */
    private void loadData() {
        if (App.instance.homeTabs != null) {
            setupPager();
        } else {
            loadMenu();
        }
    }

    private void setupPager() {

        // add the tabs for the enabled services
        List<HomeTab> mainPage = new ArrayList<>(App.instance.homeTabs);
        // Working on a copy keeps the service tiles out of the cached App.instance.homeTabs, so
        // rebuilding the grid does not add them twice.
        addServiceTabs(mainPage);

        int slideCount = 0;
        int regularTabCount = 0;
        List<HomeTab> currentSlide = null;
        List<List<HomeTab>> slides = new ArrayList<>();
        for (HomeTab ht : mainPage) {
            // System tabs and tabs with show order 0 get no grid cell. Every sixth counted tab,
            // starting with the first, opens a new slide, so currentSlide is created before it is
            // first used; for example 8 tabs give slides of 6 and 2.
            if (ht.getType().equalsIgnoreCase("sys") || ht.getShowOrder() == 0) continue;
            if (regularTabCount % 6 == 0) {
                currentSlide = new ArrayList<>();
                slides.add(currentSlide);
                slideCount++;
            }
            currentSlide.add(ht);
            regularTabCount++;
        }

        // check the system tabs: self help and info
        for (HomeTab ht : mainPage) {
            // The casts below require the host activity to be a MainActivity. A name starting with
            // KB- enables self help and stores its link as kb_url; a name containing Info enables
            // the info item and stores info_url.
            if (ht.getType().equalsIgnoreCase("sys")) {
                if (ht.getName().startsWith("KB-")) {
                    ((MainActivity) activity).showSelfHelpItem();
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("kb_url", ht.getLink());
                    ed.apply();
                } else if (ht.getName().contains("Info")) {
                    ((MainActivity) activity).showInfoItem();
                    SharedPreferences.Editor ed = prefs.edit();
                    String infoUrl = ht.getLink();
                    // An empty link falls back to a built-in page with the user's email, token,
                    // organization and location as query parameters; Uri.encode leaves the @ in
                    // the email unescaped.
                    if (infoUrl.isEmpty()) {
                        infoUrl = "https://www.service-portal.example/views/out/index.html?page=info" +
                                "&userMail=" + Uri.encode(prefs.getString("email", ""), "@") +
                                "&token=" + Uri.encode(prefs.getString("token", "")) +
                                "&organization=" + Uri.encode(prefs.getString("organization", "")) +
                                "&location=" + Uri.encode(prefs.getString("location", ""));
                    }
                    ed.putString("info_url", infoUrl);
                    ed.apply();
                }
            }
        }



        // fill the last slide up with empty tabs
        if (regularTabCount % 6 != 0) {
            // Continuing the example, 8 tabs leave 8 % 6 = 2 on the last slide, so 4 blank tabs
            // are added to keep six cells per slide; with no regular tabs nothing is added and
            // slides stays empty.
            for (int ii = 0, total = 6 - (regularTabCount % 6); ii < total; ii++) {
                slides.get(slideCount - 1).add(new HomeTab("", "null", "", ""));
            }
        }


        GridPagerAdapter gridPagerAdapter = new GridPagerAdapter(getActivity(), slides);
        gridPager.setAdapter(gridPagerAdapter);
        // With one slide or none there is nothing to page between, so the tab row is hidden.
        if (slideCount < 2) {
            tabLayout.setVisibility(View.GONE);
        }

        // attach creates one tab per adapter page; the configure callback leaves the tabs without
        // text, so only the dot backgrounds show.
        new TabLayoutMediator(
                tabLayout,
                gridPager,


                (tab, position) -> onConfigureTab(tab, position)
        ).attach();

        // Must follow attach, so that tab 0 exists and gets its dot right away; the listener only
        // handles later selection changes.
        setupTabIndicators();
    }

    private void setupTabIndicators() {
        final Drawable unselectedDot = ResourcesCompat.getDrawable(getResources(), R.drawable.unselected_dot, null);
        final Drawable selectedDot = ResourcesCompat.getDrawable(getResources(), R.drawable.unselected_dot, null);
        if (selectedDot != null) {
            selectedDot.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(App.instance.accentColor, BlendModeCompat.SRC_ATOP));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // do nothing
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackground(selectedDot);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackground(unselectedDot);
            }
        });
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.view.setBackground(selectedDot);
            }
        }
    }

    private static void onConfigureTab(@NonNull TabLayout.Tab tab, final int position) {
        // pass
        }

    /**
     * position indexes the list passed in, and the whole History object goes to the detail screen
     * as a Serializable extra under "history".
     */
    private void openHistoryDetail(List<History> data, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        History history = data.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("history", history);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void setHistoryItemClick(List<History> data) {
        historyList.setOnItemClickListener((parent, view, position, id) -> {
            openHistoryDetail(data, parent, view, position, id);
        });
    }



    private void loadMenu() {

        Callback<MenuTable> callback = new Callback<MenuTable>() {
            @Override
            public void onResponse(@NonNull Call<MenuTable> call, @NonNull Response<MenuTable> response) {

                // In case the contact fragment was removed while the request was pending,
                // this response will find the fragment detached from the activity.
                // We can't operate with the UI/data until the fragment is attached again
                if (!isAdded()) return;

                // A null body, which is also what an HTTP error status gives, leaves the grid
                // empty; failures are ignored the same way, and because homeTabs then stays null
                // the next view creation requests the menu again.
                MenuTable menu = response.body();
                if (menu == null) {
                    return;
                }
                // Stored before setupPager, which reads the menu from App.instance.homeTabs.
                App.instance.homeTabs = menu.getTable();
                setupPager();
            }

            @Override
            public void onFailure(@NonNull Call<MenuTable> call, @NonNull Throwable t) {
                // pass

            }
        };

        String organization = prefs.getString("organization", "EXAMPLEORG");
        String country = prefs.getString("location", "");
        String language = prefs.getString("lang", "");
        String selectedMenuName = prefs.getString("select_menu", "");
        String token = prefs.getString("token", "");

        RestClient restClient = new RestClient();
        restClient
                .apiInterface()
                .getDynaMenuDefinition("GetDynaMenuDefinition", selectedMenuName, token, organization, country, language)
                .enqueue(callback);
    }

    private void enableViewMoreClick()
    {
        viewMoreLayout.setOnClickListener(this);
    }

    private void disableViewMoreClick()
    {
        viewMoreLayout.setOnClickListener(null);
    }

    /**
     * Appends a tab for each service that is currently available.
     */
    private void addServiceTabs(List<HomeTab> homeTabs) {

        // Without a loaded services table no service tiles are added, and the grid holds only menu
        // tabs.
        if (App.instance == null || App.instance.servicesTable == null) {
            return;
        }

        // Service tiles follow the menu tabs in this fixed order, and their "SRV" type keeps them
        // out of the system-tab handling in setupPager.
        if (isServiceEnabled("VOICE")) {
            homeTabs.add(new HomeTab("fa-phone", "VOICE", "Talkwithanagent", "SRV"));

        }
        if (isServiceEnabled("CHAT")) {
            homeTabs.add(new HomeTab("fa-comment", "CHAT", "Chatwithanagent", "SRV"));
        }
        if (isServiceEnabled("CALLBACK")) {
            homeTabs.add(new HomeTab("fa-calendar-check-o", "CALLBACK", "Requestacall", "SRV"));
        }
        if (isServiceEnabled("TECHBAR")) {
            homeTabs.add(new HomeTab("fa-stethoscope", "TECHBAR", "ScheduleWithTechBar", "SRV"));
        }
        if (isServiceEnabled("EMAIL")) {
            homeTabs.add(new HomeTab("fa-envelope", "EMAIL", "Sendanemail", "SRV"));
        }
    }

    private boolean isServiceEnabled(String serviceName) {
        // Any availability other than AVAILABLE counts as disabled.
        return App.instance.servicesTable.isServiceAvailable(serviceName).getAvailability() == ServicesTable.Availability.AVAILABLE;
    }
}
