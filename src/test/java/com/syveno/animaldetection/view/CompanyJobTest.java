/*
 * Drives a company user's menu screens under Robolectric against a BackendServer that the setup
 * method seeds with a user and two notices before it logs in and builds MenuActivity. Each test
 * reaches a screen through open(), which taps a grid item by its English name and builds the
 * started activity from the captured intent. The helpers next(), pickPlace() and submit() chain
 * screens the same way: they build a screen from the intent the previous one started, then pass
 * its result code and intent back with receiveResult. submit() needs lastStarted to hold the add
 * screen's intent, so next() must have built that screen first.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.bluetooth2.ReaderConnectJobTest;
import com.syveno.animaldetection.factoryAgentMvp.view.example.AnnouncementActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListControlSamplesActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListSamplesActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListSamplesLocalActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SampleCollectionActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SampleOperationActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SamplingPointActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.TaskProcessedActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.WorkflowTaskHistoryActivity;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitInfo;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcResult;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcTaskInfo;
import com.syveno.animaldetection.infrastructure.dto.company.NewMenuGroup;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.MapActivity;
import com.syveno.animaldetection.view.activity.company.CompanyDetectionListActivity;
import com.syveno.animaldetection.view.activity.company.CompanySelectSequenceActivity;
import com.syveno.animaldetection.view.activity.company.CustomerAddActivity;
import com.syveno.animaldetection.view.activity.company.CustomerListActivity;
import com.syveno.animaldetection.view.activity.company.FarmAddActivity;
import com.syveno.animaldetection.view.activity.company.FarmListActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.animaldetection.view.activity.company.TaskAddActivity;
import com.syveno.animaldetection.view.activity.company.TaskListActivity;
import com.syveno.animaldetection.view.activity.company.VisitAddActivity;
import com.syveno.animaldetection.view.activity.company.VisitListActivity;
import com.syveno.animaldetection.view.fragment.company.BottomCompanyTab;
import com.syveno.animaldetection.widget.AutoTextView;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's jobs, each opened from the menu's grid as its user taps it: records saved and
 * listed, samples, sampling points, tasks and announcements.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobTest {

    /**
     * Login of the company user; the seeded tasks, samples, sampling points and workflow tasks are
     * all created under it so that its screens list them.
     */
    private static final String CORP = "13800000003";
    /**
     * JUnit makes a new instance for each test method, so every test gets its own backend; it is
     * started in the setup method and stopped in the teardown method.
     */
    private final BackendServer backend = new BackendServer();
    /**
     * The logged-in menu that open() taps through, built last in the setup method.
     */
    private Activity menu;

    @Before
    public void onTheMenu() throws Exception {
        // The backend is started before its url is given to RetrofitService, so requests the
        // screens make during the test go to it.
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser(CORP, "corp123", "1");
        // Granting these up front lets screens that need runtime permissions go on without waiting
        // on a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // A fixed location for the map and location fields; tests wait until an address shows
        // "30.25" before saving, and the teardown method clears the property.
        System.setProperty("amapLocation", "30.25,120.16");
        // Two notices feed both announcement tests: the "more" list expects two rows with "Open
        // day" second, and the ticker expects two children.
        backend.addNotice("Open day", "The lab is open on Saturday.");
        backend.addNotice("New kits", "Fever kits arrive on Monday.");
        // The setup fails here unless this user's login lands on MenuActivity, so a wrong user
        // type stops every test before any screen is opened.
        assertEquals(MenuActivity.class.getName(), LoginJobTest.loginLeadsTo(CORP, "corp123"));
        // Called before MenuActivity is built, so the build below runs after whatever this call
        // clears.
        BottomCompanyTab.clearInstance();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Screens are forgotten before the backend stops, and the location property is cleared so
        // it does not carry into other test classes.
        AppStartTest.forgetScreens();
        System.clearProperty("amapLocation");
        backend.stop();
    }

    /** Taps the grid's item of the English name and builds the screen it starts. */
    private <T extends Activity> T open(String name, Class<T> screen) throws Exception {
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.grid_view_all);
        // More than one item is needed because the grid also holds header entries; with only one
        // entry the loop below could find no job.
        AppStartTest.idleUntil(10000, () -> grid.getAdapter().getItemCount() > 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Stays -1 when no non-header item matches, and then the holder lookup below finds
        // nothing; if two items share a name the later one wins.
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            NewMenuGroup item = (NewMenuGroup) adapter.getData().get(i);
            if (!item.isHeader && name.equals(item.t.geteName())) {
                // Data indexes skip the adapter's header views, so the header count is added; for
                // example data index 3 with one header view is adapter position 4.
                position = i + adapter.getHeaderLayoutCount();
            }
        }
        // A RecyclerView only has holders for bound positions, so the item is scrolled into view
        // and the looper idled before its holder is looked up.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Checking the label proves the holder belongs to the item that was searched for before it
        // is tapped.
        assertEquals(name, ((TextView) holder.itemView.findViewById(R.id.menu_name)).getText().toString());
        // Earlier starts are cleared so that the intent read after the click is the one this tap
        // started.
        shadowOf(menu).clearNextStartedActivities();
        AppStartTest.clicksEnabled();
        holder.itemView.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the tap's own intent, so the extras the menu put in reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The address that a web view was given to load, once it was given one. */
    private static String loaded(WebView web) throws InterruptedException {
        // Waits up to 10000 ms, because the page address is set after the screen has done its own
        // work.
        AppStartTest.idleUntil(10000, () -> shadowOf(web).getLastLoadedUrl() != null);
        return String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    /** The intent of the screen that next() built last. */
    private Intent lastStarted;

    /** Builds the screen that the activity started last. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Kept in lastStarted so that submit() can hand the add screen's result to the list under
        // the intent that started it.
        Intent next = lastStarted = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the control that opens the map, confirms the place there, and hands it back. */
    private static void pickPlace(Activity screen, int control) throws ReflectiveOperationException {
        // Cleared first so getNextStartedActivity returns the map's intent and not an older one.
        shadowOf(screen).clearNextStartedActivities();
        AppStartTest.clicksEnabled();
        screen.findViewById(control).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(MapActivity.class, started).setup().get();
        // The map is idled before its confirm is tapped, so the location it loads is in place when
        // it sets its result.
        shadowOf(Looper.getMainLooper()).idle();
        tap(map, R.id.map_confirm);
        // Delivers the map's result to the calling screen as a returning startActivityForResult
        // would, under the intent it was started with.
        shadowOf(screen).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Taps a control, as a user does some time after the last tap. */
    private static void tap(Activity screen, int control) throws ReflectiveOperationException {
        AppStartTest.clicksEnabled();
        screen.findViewById(control).performClick();
    }

    /** A finger's tap on the list's row at the position, as the list and its row take it. */
    private static void touch(ListView list, int position) {
        // Child views are indexed from the first visible row, so position 1 with row 0 at the top
        // is child 1; the row must be laid out or this is null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Touching at the row's centre keeps both events inside the same row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger down for 200 ms, less than the platform's long-press timeout, so the
        // list reads the gesture as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The up event keeps the down time of the first one, so the two events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The records that the list shows, once it shows more than it did. */
    private static List<Object> rows(ListView list, int more) throws InterruptedException {
        // The count includes header and footer entries, so callers pass a number above those; for
        // example, with a header and a footer, one record makes the count 3, and rows(list, 2)
        // waits for it.
        AppStartTest.idleUntil(10000, () -> list.getAdapter().getCount() > more);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header and footer entries return null from getItem and are dropped, so the list
            // holds only records; the one record above gives a list of size 1.
            if (list.getAdapter().getItem(i) != null) {
                rows.add(list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /** Submits the add screen, waits for it to close, and hands its result back to the list. */
    private void submit(Activity list, Activity add) throws Exception {
        // Pending work on the add screen finishes before the submit tap, so the values typed and
        // picked are in place.
        shadowOf(Looper.getMainLooper()).idle();
        tap(add, R.id.feed_submit);
        AppStartTest.idleUntil(10000, add::isFinishing);
        // If the screen has not closed, the failure message is the text of its notify view, which
        // shows why it stayed open.
        assertTrue(((TextView) add.findViewById(R.id.notify_word_prefile1)).getText().toString(), add.isFinishing());
        // Uses lastStarted, so the add screen must have been built through next() for its result
        // to reach the list under its own intent.
        shadowOf(list).receiveResult(lastStarted, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void aFarmIsSavedWithItsAddressAndFeedingTypeListedAndKeepsTheTypeAfterAnEdit() throws Exception {
        Activity farms = open("Farms", FarmListActivity.class);
        ListView list = (ListView) farms.findViewById(R.id.listViewFarm);
        shadowOf(farms).clearNextStartedActivities();
        tap(farms, R.id.addRight);
        Activity add = next(farms, FarmAddActivity.class);
        type(add, R.id.editFarmName, "Green Hill Farm");
        type(add, R.id.editContactName, "Li Wei");
        type(add, R.id.editContactPhone, "13900000011");
        pickPlace(add, R.id.tv_farm_address);
        TextView address = (TextView) add.findViewById(R.id.tv_farm_address);
        // Waits for the map's result to reach the address field; saving before that would store
        // the farm without its place.
        AppStartTest.idleUntil(10000, () -> address.getText().toString().contains("30.25"));
        tap(add, R.id.tv_fram_type);
        // The type picker opens as an AlertDialog some time after the tap, so the test waits until
        // it is showing before using its list.
        AppStartTest.idleUntil(10000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry, which the list later shows as "Sows", and confirms it with the
        // positive button.
        types.getListView().performItemClick(types.getListView().getChildAt(0), 0, 0);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        submit(farms, add);

        // A count above 2 means header, footer and one farm; after nulls are dropped exactly one
        // record must remain.
        assertEquals(1, rows(list, 2).size());
        // A tap on the pull-to-refresh header above the rows opens nothing.
        list.performItemClick(null, 0, 0);
        // Position 1 is the first record, because position 0 is the header.
        assertEquals("Sows", text(list.getAdapter().getView(1, null, list), R.id.tv_type));
        DtoResultFarmInfo farm = (DtoResultFarmInfo) list.getAdapter().getItem(1);
        assertEquals("Green Hill Farm", farm.getFarmName());
        assertEquals(address.getText().toString(), farm.getFarmLocation());

        shadowOf(farms).clearNextStartedActivities();
        // A fresh row view is bound for position 1 and its edit control clicked, which starts the
        // add screen in edit mode.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_edit).performClick();
        Activity edit = next(farms, FarmAddActivity.class);
        // The edit screen must show the saved type; the test then submits without changes.
        assertEquals("Sows", text(edit.getWindow().getDecorView(), R.id.tv_fram_type));
        submit(farms, edit);
        // Waits for the reload: a new object at position 1 shows that the list fetched the farm
        // again after the edit.
        AppStartTest.idleUntil(10000, () -> list.getAdapter().getCount() > 2 && list.getAdapter().getItem(1) != farm);
        // The type still reads "Sows" after the edit, so submitting without changes keeps the
        // stored type.
        assertEquals("Sows", text(list.getAdapter().getView(1, null, list), R.id.tv_type));
    }

    /** Adds a customer from the customer list's "+", with the place picked on the map. */
    private ListView addCustomer(Activity customers, String name) throws Exception {
        shadowOf(customers).clearNextStartedActivities();
        tap(customers, R.id.addRight);
        Activity add = next(customers, CustomerAddActivity.class);
        type(add, R.id.editName, name);
        type(add, R.id.editContactPeople, "Zhang Min");
        type(add, R.id.editContact, "13900000012");
        pickPlace(add, R.id.tv_unit_address);
        TextView address = (TextView) add.findViewById(R.id.tv_unit_address);
        AppStartTest.idleUntil(10000, () -> address.getText().toString().contains("30.25"));
        submit(customers, add);
        // The customer list uses the same list id as the farm list, so this id finds its rows.
        return (ListView) customers.findViewById(R.id.listViewFarm);
    }

    @Test
    public void aCustomerIsSavedAndListed() throws Exception {
        ListView list = addCustomer(open("Customers", CustomerListActivity.class), "East Feed Co");

        // Waits for header, footer and the new customer, then keeps only the one record.
        List<Object> rows = rows(list, 2);
        assertEquals(1, rows.size());
        assertEquals("East Feed Co", ((DtoResultCustomerInfo) rows.get(0)).getName());
        // A tap on the pull-to-refresh header above the rows opens nothing.
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void aVisitWithAPhotoIsSavedAndListed() throws Exception {
        addCustomer(open("Customers", CustomerListActivity.class), "East Feed Co");
        Activity visits = open("Visits", VisitListActivity.class);
        shadowOf(visits).clearNextStartedActivities();
        tap(visits, R.id.addRight);
        Activity add = next(visits, VisitAddActivity.class);
        // Kept so that lastStarted can be set back to the visit add screen's intent before
        // submit().
        Intent visitIntent = lastStarted;

        // The location field is filled from the fixed location property before the other fields.
        tap(add, R.id.tv_visit_location);
        shadowOf(add).clearNextStartedActivities();
        tap(add, R.id.tv_visit_customer);
        Intent chooser = shadowOf(add).getNextStartedActivity();
        // The customer list is built from the visit screen's intent, so it acts as a chooser that
        // returns the tapped customer.
        Activity customers = Robolectric.buildActivity(CustomerListActivity.class, chooser).setup().get();
        ListView customerList = (ListView) customers.findViewById(R.id.listViewFarm);
        rows(customerList, 2);
        // Position 1 is the customer added above, since position 0 is the header.
        customerList.performItemClick(null, 1, 0);
        shadowOf(add).receiveResult(chooser, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());

        // The time field opens two dialogs in turn; each is confirmed with its positive button,
        // with the looper idled so the second is showing.
        tap(add, R.id.tv_visit_time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(add, R.id.tv_visit_way);
        // Waits until the newest dialog is an AlertDialog with a list before tapping its first
        // entry.
        AppStartTest.idleUntil(10000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        type(add, R.id.editVisitContent, "Checked the sows' feed");
        type(add, R.id.editVisitResult, "Feed changed");

        // A real 40 by 40 PNG is written to the cache dir so the album result points at a file the
        // screen can read and upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "barn.png");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView photos = (GridView) add.findViewById(R.id.image_grid_view);
        // The first cell of the photo grid starts an album request; the test answers it at once
        // with RESULT_OK and the file's Uri.
        photos.performItemClick(null, 0, 0);
        Intent album = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Sets lastStarted back to the visit add screen's intent, so submit() passes its result to
        // the visit list under the intent that started it.
        lastStarted = visitIntent;
        submit(visits, add);

        List<Object> rows = rows((ListView) visits.findViewById(R.id.listViewFarm), 2);
        assertEquals(1, rows.size());
        DtoResultVisitInfo visit = (DtoResultVisitInfo) rows.get(0);
        assertEquals("East Feed Co", visit.getVisitCustomerName());
        assertEquals(1, visit.getImgUrlList().size());
        // The stored image address must start with the backend's files path, which shows the photo
        // was uploaded and not kept as a local Uri.
        assertTrue(visit.getImgUrlList().get(0), visit.getImgUrlList().get(0).startsWith(backend.url() + "files/"));
    }

    @Test
    public void aDetectionOfATaskFromThePickedKitIsKeptAndListed() throws Exception {
        // One task is seeded for the company user so that the task list has a row to open.
        backend.addDetectionTask(CORP, "Herd check");
        // A reader is connected first, so the detection screen has a device to run the detection
        // with.
        ReaderConnectJobTest.connect("00:11:22:33:44:AA", "A1B2C3D4E5F60722", 220000, 120000);
        Activity tasks = open("Detection tasks", TaskListActivity.class);
        ListView taskList = (ListView) tasks.findViewById(R.id.listViewFarm);
        // After the header is dropped, the first record must be the seeded task.
        assertEquals("Herd check", ((DtoQyJcTaskInfo) rows(taskList, 2).get(0)).getName());
        // The new-task page carries the session token, so it is asked for over HTTPS.
        shadowOf(tasks).clearNextStartedActivities();
        tap(tasks, R.id.addRight);
        String page = loaded((WebView) next(tasks, TaskAddActivity.class).findViewById(R.id.webView));
        // The assertion message is the page address, so a failure shows the address that was
        // loaded.
        assertTrue(page, page.startsWith("https://"));
        shadowOf(tasks).clearNextStartedActivities();
        // A tap on the pull-to-refresh header above the rows opens nothing.
        taskList.performItemClick(null, 0, 0);
        // Real down and up events are sent to row 1, the seeded task, and the screen it starts is
        // built next.
        touch(taskList, 1);
        Activity detections = next(tasks, CompanyDetectionListActivity.class);

        shadowOf(detections).clearNextStartedActivities();
        // The project field starts the kit picker, which the test builds from that intent and
        // answers with the kit it taps.
        tap(detections, R.id.txtDetectionProject);
        Intent pick = shadowOf(detections).getNextStartedActivity();
        Activity kits = Robolectric.buildActivity(CompanySelectSequenceActivity.class, pick).setup().get();
        ListView kitList = (ListView) kits.findViewById(R.id.listViewSelectSequence);
        // More than two entries means at least one kit besides the header and footer; position 1
        // is the first kit.
        AppStartTest.idleUntil(10000, () -> kitList.getAdapter().getCount() > 2);
        kitList.performItemClick(null, 1, 0);
        shadowOf(detections).receiveResult(pick, shadowOf(kits).getResultCode(), shadowOf(kits).getResultIntent());
        type(detections, R.id.editDetectSampleName, "Pig-7");
        // The detection runs after the kit and the sample name are set, and its result should show
        // in the results list.
        tap(detections, R.id.btnDetection);

        ListView results = (ListView) detections.findViewById(R.id.listViewDetection);
        List<Object> rows = rows(results, 2);
        assertEquals(1, rows.size());
        DtoQyJcResult kept = (DtoQyJcResult) rows.get(0);
        assertEquals("Pig-7", kept.getDetection());
        // The kept result must carry the backend's kit number, which ties it to the kit picked
        // above.
        assertEquals(BackendServer.KIT_NUMBER, kept.getSequenceNumber());
    }

    /** The rows that a company list screen shows, once it shows at least that many. */
    private static List<View> cards(Activity screen, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mvp_list);
        // getChildCount counts only laid-out rows, so this waits until at least that many show and
        // returns them top to bottom.
        AppStartTest.idleUntil(10000, () -> list.getChildCount() >= count);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void sampleProcessingListsAndDeletesASampleAndTheProcessedViewOnlyShowsThem() throws Exception {
        backend.addSample(CORP, "Serum A", "S0001", "Pen 1");
        backend.addSample(CORP, "Serum B", "S0002", "Pen 2");
        Activity samples = open("Sample processing", ListControlSamplesActivity.class);
        List<View> cards = cards(samples, 2);
        assertEquals("S0001", text(cards.get(0), R.id.tv_name));
        // Processing the first sample removes it, so the test waits for exactly one card, which
        // must be the second sample.
        cards.get(0).findViewById(R.id.btn_deal).performClick();
        AppStartTest.idleUntil(10000, () -> ((RecyclerView) samples.findViewById(R.id.mvp_list)).getChildCount() == 1);
        assertEquals("S0002", text(cards(samples, 1).get(0), R.id.tv_name));

        // The same screen class is opened from another grid item; there, rows hide the deal button
        // and show the view icon.
        Activity processed = open("Processed samples", ListControlSamplesActivity.class);
        View card = cards(processed, 1).get(0);
        assertEquals(View.INVISIBLE, card.findViewById(R.id.btn_deal).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_show).getVisibility());
    }

    @Test
    public void aFieldSampleOpensFromItsRowAndItsDealButton() throws Exception {
        backend.addSample(CORP, "Serum A", "S0001", "Pen 1");
        Activity samples = open("Field sampling", ListSamplesActivity.class);
        View card = cards(samples, 1).get(0);
        Intent opened = null;
        // The row body and the deal button are both clicked; each must start the sample screen
        // with the sample's name as its title.
        for (int control : new int[]{R.id.ll_sample, R.id.btn_deal}) {
            shadowOf(samples).clearNextStartedActivities();
            card.findViewById(control).performClick();
            opened = shadowOf(samples).getNextStartedActivity();
            assertEquals(SampleOperationActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Serum A", opened.getStringExtra("title"));
        }
        // Opening a sample removes nothing, so the single card is still there.
        assertEquals(1, cards(samples, 1).size());
        // The sample's page carries the session token, so it is asked for over HTTPS.
        Activity sample = Robolectric.buildActivity(SampleOperationActivity.class, opened).setup().get();
        // The page's web view is added at run time as the first child of its frame, not found by
        // id.
        String page = loaded((WebView) ((ViewGroup) sample.findViewById(R.id.fl_add_web)).getChildAt(0));
        assertTrue(page, page.startsWith("https://"));
    }

    @Test
    public void aSamplingPointOpensForUpdateAnotherIsDeletedAndTheListReloadsOnReturn() throws Exception {
        backend.addSamplingPoint(CORP, "North gate", "Pen row 1");
        backend.addSamplingPoint(CORP, "South gate", "Pen row 9");
        Activity points = open("Sampling points", SamplingPointActivity.class);
        List<View> cards = cards(points, 2);
        shadowOf(points).clearNextStartedActivities();
        // The update control starts a screen with the point's name as its title; that intent is
        // kept for the return below.
        cards.get(0).findViewById(R.id.btn_update).performClick();
        Intent update = shadowOf(points).getNextStartedActivity();
        assertEquals("North gate", update.getStringExtra("title"));

        // Deleting the second point leaves one card, which must be the first point.
        cards.get(1).findViewById(R.id.btn_deal).performClick();
        AppStartTest.idleUntil(10000, () -> ((RecyclerView) points.findViewById(R.id.mvp_list)).getChildCount() == 1);
        assertEquals("North gate", text(cards(points, 1).get(0), R.id.tv_point_name));

        backend.addSamplingPoint(CORP, "East gate", "Pen row 4");
        // A point is added on the backend, then a return with result code 6 and no data is
        // delivered; the list reloads to 2 cards, the first point plus the new one.
        shadowOf(points).receiveResult(update, 6, null);
        assertEquals(2, cards(points, 2).size());
    }

    @Test
    public void theProcessedTasksAndTheHistoryShowOnlyTheirTasks() throws Exception {
        // The third argument sets which list each task shows in: the one with 0 is expected in
        // processed tasks and the one with 1 in the history.
        backend.addWorkflowTask(CORP, "Clean pens", 0);
        backend.addWorkflowTask(CORP, "Vaccinate sows", 1);
        Activity waiting = open("Processed tasks", TaskProcessedActivity.class);
        // The condition never holds, so this idles for the full 2000 ms and lets any late rows
        // arrive before the count is checked.
        AppStartTest.idleUntil(2000, () -> false);
        List<View> shown = cards(waiting, 1);
        assertEquals(1, shown.size());
        assertEquals("Clean pens", text(shown.get(0), R.id.tv_name));

        Activity history = open("Task history", WorkflowTaskHistoryActivity.class);
        AppStartTest.idleUntil(2000, () -> false);
        shown = cards(history, 1);
        assertEquals(1, shown.size());
        assertEquals("Vaccinate sows", text(shown.get(0), R.id.tv_name));
    }

    /** Opens the add page from the list's "+", names the group, adds a sample for each content, types it and saves. */
    private Activity saveGroup(Activity groups, String name, String... contents) throws Exception {
        shadowOf(groups).clearNextStartedActivities();
        tap(groups, R.id.addRight);
        Activity add = next(groups, SampleCollectionActivity.class);
        TextView place = (TextView) add.findViewById(R.id.sample_group_place);
        // Waits for the place field to show the fixed location before the group is named and
        // filled.
        AppStartTest.idleUntil(10000, () -> place.getText().toString().contains("30.25"));
        type(add, R.id.sample_group_name, name);
        RecyclerView rows = (RecyclerView) add.findViewById(R.id.sample_list);
        for (int i = 0; i < contents.length; i++) {
            // Each tap adds one row; the count is copied into a final local so the lambda can use
            // it, and the test waits for that many rows.
            tap(add, R.id.sample_add);
            int count = i + 1;
            AppStartTest.idleUntil(10000, () -> rows.getChildCount() == count);
            // A new row comes with a code starting with "S" already filled; only its content is
            // typed.
            assertTrue(text(rows.getChildAt(i), R.id.ed_item_code).startsWith("S"));
            ((EditText) rows.getChildAt(i).findViewById(R.id.ed_item_context)).setText(contents[i]);
        }
        tap(add, R.id.sample_save);
        return add;
    }

    @Test
    public void aLocalSampleGroupIsCollectedListedWithItsCountAndSynced() throws Exception {
        Activity groups = open("Local samples", ListSamplesLocalActivity.class);
        // A name of one space counts as empty: the screen stays open and shows the input_name
        // toast.
        Activity unnamed = saveGroup(groups, " ", "Serum");
        assertFalse(unnamed.isFinishing());
        assertEquals(groups.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());

        Activity add = saveGroup(groups, "Pen A", "Serum", "Blood");
        assertTrue(add.isFinishing());
        // The add screen's result is passed to the list under its own intent, which makes the list
        // show the new group.
        shadowOf(groups).receiveResult(lastStarted, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View card = cards(groups, 1).get(0);
        assertEquals("Pen A", text(card, R.id.tv_sample_name));
        // The card's message shows the sample count with spaces on both sides, here 2 for "Serum"
        // and "Blood".
        assertTrue(text(card, R.id.tv_message), text(card, R.id.tv_message).contains(" 2 "));
        // A second group with the same name is refused: the screen stays open and shows the
        // sample_group_exist toast.
        Activity again = saveGroup(groups, "Pen A", "Urine");
        assertFalse(again.isFinishing());
        assertEquals(groups.getString(R.string.sample_group_exist), ShadowToast.getTextOfLatestToast());

        // Waits up to 20000 ms until the group's row has sync_flag 1, which marks it as sent to
        // the backend.
        AppStartTest.idleUntil(20000, () -> QyJcSampleGroup.find(QyJcSampleGroup.class, "name = ? and sync_flag = 1", "Pen A").size() == 1);
        assertEquals(1, QyJcSampleGroup.find(QyJcSampleGroup.class, "name = ? and sync_flag = 1", "Pen A").size());
        // A phone without the group gets it back with its two samples from the backend.
        QyJcSampleGroup.deleteAll(QyJcSampleGroup.class);
        QyJcSublistGroup.deleteAll(QyJcSublistGroup.class);
        // A fresh list with no local rows must fetch the group again, with its two samples stored
        // locally and shown in its card.
        Activity fresh = open("Local samples", ListSamplesLocalActivity.class);
        RecyclerView list = (RecyclerView) fresh.findViewById(R.id.mvp_list);
        AppStartTest.idleUntil(20000, () -> QyJcSublistGroup.count(QyJcSublistGroup.class) == 2 && list.getChildCount() > 0);
        assertTrue(text(cards(fresh, 1).get(0), R.id.tv_message).contains(" 2 "));
    }

    /** The texts of the notice screen's rows, once it shows that many. */
    private static List<List<String>> notices(Activity screen, int count) throws InterruptedException {
        // Checks the title first, so the rows are read only once the screen shown is the
        // announcement screen.
        assertEquals(screen.getString(R.string.announcements), text(screen.getWindow().getDecorView(), R.id.txtTopTitle));
        List<List<String>> rows = new ArrayList<>();
        for (View card : cards(screen, count)) {
            List<String> shown = new ArrayList<>();
            // Each row's texts are collected into its own list so notices can be matched by title
            // and body together.
            AppStartTest.texts(card, shown);
            rows.add(shown);
        }
        return rows;
    }

    @Test
    public void theMenusMoreListsTheAnnouncementsWithTheirTexts() throws Exception {
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.grid_view_all);
        AppStartTest.idleUntil(10000, () -> grid.getAdapter().getItemCount() > 1);
        shadowOf(menu).clearNextStartedActivities();
        // The "more" control opens the announcement screen with every notice listed.
        menu.findViewById(R.id.tv_more).performClick();
        List<List<String>> rows = notices(next(menu, AnnouncementActivity.class), 2);
        assertEquals(2, rows.size());
        // Both seeded notices show, with "Open day" as the second row.
        assertTrue(rows.toString(), rows.get(1).contains("Open day") && rows.get(1).contains("The lab is open on Saturday."));
    }

    @Test
    public void aTapOnTheTickerOpensTheNoticeItShows() throws Exception {
        // Waits until the ticker holds one child per notice before reading it.
        AppStartTest.idleUntil(10000, () -> menu.findViewById(R.id.tv_auto) != null && ((AutoTextView) menu.findViewById(R.id.tv_auto)).getChildCount() == 2);
        AutoTextView ticker = (AutoTextView) menu.findViewById(R.id.tv_auto);
        ticker.showNext(); // where it rolls to after a while
        assertEquals("Open day", ((TextView) ticker.getCurrentView()).getText().toString());
        shadowOf(menu).clearNextStartedActivities();
        // Tapping the ticker opens the announcements showing only the notice it shows, so exactly
        // one row is expected.
        ticker.performClick();

        List<List<String>> rows = notices(next(menu, AnnouncementActivity.class), 1);
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("Open day") && rows.get(0).contains("The lab is open on Saturday."));
    }
}
