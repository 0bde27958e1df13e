/*
 * End-to-end Robolectric tests of the screens. Most tests first run the splash sync against the
 * stub server through Harness.syncedHome, then move through tiles, list rows and detail screens.
 * Each step clicks something and builds the next activity from the intent that was started last.
 * Some tests write preferences directly instead, to shape data the sync would not give, such as
 * empty feeds or posts out of order. Expected texts and counts are those in the stub data.
 */
package com.ixtatia.sunkoshiruralmun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.ixtatia.sunkoshiruralmun.employee.Employee1Activity;
import com.ixtatia.sunkoshiruralmun.employee.Mayor1Activity;
import com.ixtatia.sunkoshiruralmun.employee.Rep1ward1Activity;
import com.ixtatia.sunkoshiruralmun.employee.Upmayor1Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens that the home grid and the drawer open, on the data that the sync stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ScreensTest {

    /**
     * number is the tile's 1-based number, the same numbering MainActivityTest uses.
     */
    private static Activity tile(MainActivity home, int number) throws Exception {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(number - 1).itemView.performClick();
        return Harness.follow(home);
    }

    /**
     * Idles first so the list has laid out its rows. It then clicks the child at position, passing
     * position as the id as well, and builds whatever screen that click started.
     */
    private static Activity row(Activity screen, int id, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> list = screen.findViewById(id);
        list.performItemClick(list.getChildAt(position), position, position);
        return Harness.follow(screen);
    }

    /**
     * Reads the adapter's items, not the views, as String.valueOf of each item. For Employee rows
     * this gives the name.
     */
    private static List<String> rows(Activity screen, int id) {
        AdapterView<?> list = screen.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }

    /**
     * This is the same preferences file the screens read, so values written here reach activities
     * built afterwards.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt indexes visible children, which match adapter positions only while the list is
     * unscrolled and laid out, hence the idle.
     */
    private static View generic(Activity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(R.id.recycler_view_generics)).getChildAt(position);
    }

    /**
     * Sends down, move and up events 10 ms apart at y 100. A fromX greater than toX swipes left.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void genericListsOpenPdfsInTheViewerAndOtherFilesInTheImageViewer() throws Exception {
        MainActivity home = Harness.syncedHome();
        Activity kar = tile(home, 6);
        // The title text comes from tile 6's click, as MainActivityTest also checks.
        assertEquals("कर तथा राजश्वका दर रेटहरु", text(kar.getWindow().getDecorView(), R.id.activity_generics_title));
        View pdfRow = generic(kar, 0);
        assertEquals("कर तथा शुल्कको दर २०७६/७७", text(pdfRow, R.id.generics_heading));
        // The stored date is shown with Nepali digits.
        assertEquals("२०७६-०४-०१", text(pdfRow, R.id.generics_date));
        pdfRow.performClick();
        Activity viewer = Harness.follow(kar);
        assertTrue(viewer instanceof DocumentActivity);
        // A PDF file opens in the viewer with a local file path named after the last segment of
        // its URL.
        assertEquals(Harness.local(kar, "kar-dar.pdf").getPath(), viewer.getIntent().getData().getPath());

        Activity notice = tile(home, 8);
        // The second notice has no file, so clicking it starts nothing, and its date row is
        // hidden.
        generic(notice, 1).performClick();
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertEquals(View.GONE, generic(notice, 1).findViewById(R.id.generics_date).getVisibility());
        generic(notice, 0).performClick();
        // A non-PDF file opens the image viewer with a one-element list holding its server path.
        assertTrue(Harness.follow(notice) instanceof TouchImageDetail);
        assertEquals(Arrays.asList("/uploads/docs/suchana.png"), TouchImageDetail.images);

        Activity badapatra = tile(home, 5);
        // The first row of the badapatra list shows no text view.
        assertEquals(View.GONE, generic(badapatra, 0).findViewById(R.id.generics_text).getVisibility());

        // The thumbnail is downloaded on a background thread. The test waits for the file to exist
        // before opening intro, since Glide reads only that local copy.
        final File thumbnail = Harness.local(home, "parichaya.png");
        Harness.waitUntil(() -> thumbnail.exists());
        final Activity intro = tile(home, 1);
        // Glide loads asynchronously, so the test steps the looper until the drawable is set.
        Harness.waitUntil(() -> ((ImageView) generic(intro, 0).findViewById(R.id.generics_image)).getDrawable() != null);
    }

    @Test
    public void galleryShowsItsImagesAndTheViewerSwipesWithinThem() throws Exception {
        Activity galleries = tile(Harness.syncedHome(), 12);
        // The first gallery row opens Gallery0Activity with its title and image list.
        generic(galleries, 0).performClick();
        Activity gallery = Harness.follow(galleries);
        assertEquals("गाउँसभा २०७६", text(gallery.getWindow().getDecorView(), R.id.gallery_title));
        // The grid items are the raw server paths, in the order they are stored.
        assertEquals(Arrays.asList("/uploads/gallery/sabha1.png", "/uploads/gallery/sabha2.png", "/uploads/gallery/sabha3.png"),
                rows(gallery, R.id.gallery_grid));

        // Tapping index 1 passes that index to the viewer.
        Activity viewer = row(gallery, R.id.gallery_grid, 1);
        assertEquals(1, TouchImageDetail.position);
        View image = viewer.findViewById(R.id.gallery_touchimageview);
        // A left swipe moves from 1 to 2. A second left swipe stays at 2, the last index. Three
        // right swipes stop at 0.
        fling(image, 300, 50);
        assertEquals(2, TouchImageDetail.position);
        fling(image, 300, 50);
        assertEquals(2, TouchImageDetail.position);
        for (int i = 0; i < 3; i++) fling(image, 50, 300);
        assertEquals(0, TouchImageDetail.position);
    }

    @Test
    public void appealShowsTheStoredAppeals() throws Exception {
        Activity appeal = tile(Harness.syncedHome(), 2);
        LinearLayout list = appeal.findViewById(R.id.apeal_list);
        assertEquals("अध्यक्षको अपील", text(list, R.id.apeal_title));
        // With the stub data the list ends up with two children, and the second one holds the
        // checked appeal text.
        assertEquals(2, list.getChildCount());
        assertEquals("सबै नागरिकलाई समयमै कर तिर्न अनुरोध गर्दछौं।", text(list.getChildAt(1), R.id.apeal_text));
    }

    @Test
    public void representativesListPostsThenWardsAndTheirMembersByPriority() throws Exception {
        Activity groups = tile(Harness.syncedHome(), 3);
        // Row 0 of the group screen opens the list of representative posts.
        Activity posts = row(groups, R.id.id_employee, 0);
        assertTrue(posts instanceof Representative1Activity);
        // Posts come first, in priority order, followed by one row for each ward.
        assertEquals(Arrays.asList("अध्यक्ष", "उपाध्यक्ष", "वडा १", "वडा २", "वडा ३"), rows(posts, R.id.id_employee));

        // Each post row opens a screen listing the people in that post, and a person's row opens
        // the details screen.
        Activity mayor = row(posts, R.id.id_employee, 0);
        assertTrue(mayor instanceof Mayor1Activity);
        assertEquals(Arrays.asList("राम बहादुर थापा"), rows(mayor, R.id.id_employee));
        assertEquals("राम बहादुर थापा", text(row(mayor, R.id.id_employee, 0).getWindow().getDecorView(), R.id.name));

        Activity upmayor = row(posts, R.id.id_employee, 1);
        assertTrue(upmayor instanceof Upmayor1Activity);
        assertEquals(Arrays.asList("सीता कुमारी श्रेष्ठ"), rows(upmayor, R.id.id_employee));

        // The first ward row, index 2, opens the ward screen with the ward label as its header.
        Activity ward = row(posts, R.id.id_employee, 2);
        assertTrue(ward instanceof Rep1ward1Activity);
        assertEquals("वडा १", text(ward.getWindow().getDecorView(), R.id.employee_header));
        // Ward members are listed in the order the screen gives them, by priority.
        assertEquals(Arrays.asList("गोपाल कार्की", "हरि प्रसाद अधिकारी", "माया तामाङ"), rows(ward, R.id.id_employee));
        // The details screen shows the ward label in the section field.
        assertEquals("वडा १", text(row(ward, R.id.id_employee, 1).getWindow().getDecorView(), R.id.section));
        // Row 4 is the third ward, which has one member.
        assertEquals(Arrays.asList("कृष्ण बस्नेत"), rows(row(posts, R.id.id_employee, 4), R.id.id_employee));
    }

    @Test
    public void representativePostsInAnyOrderOrFewerThanTwoStillLeadTheirWards() throws Exception {
        // commit writes synchronously, so the activity built on the next line reads these values.
        prefs().edit().putString("representative", "[{\"name\":\"गोपाल\",\"post\":\"वडा अध्यक्ष\",\"ward\":2,\"email\":null,\"phone\":null,\"image\":\"undefined\"}]")
                .putString("posts", "[{\"name\":\"उपाध्यक्ष\",\"priority\":2,\"type\":\"representative\"},{\"name\":\"अध्यक्ष\",\"priority\":1,\"type\":\"representative\"}]").commit();
        // Posts stored out of order are still listed by priority. Wards run from 1 up to the
        // highest ward among representatives, so ward 2 alone gives two ward rows.
        assertEquals(Arrays.asList("अध्यक्ष", "उपाध्यक्ष", "वडा १", "वडा २"), rows(Robolectric.buildActivity(Representative1Activity.class).setup().get(), R.id.id_employee));

        // With this post list, the head post is followed directly by the ward rows. The priority-3
        // post is not listed as a separate row.
        prefs().edit().putString("posts", "[{\"name\":\"अध्यक्ष\",\"priority\":1,\"type\":\"representative\"},{\"name\":\"वडा अध्यक्ष\",\"priority\":3,\"type\":\"representative\"}]").commit();
        Activity posts = Robolectric.buildActivity(Representative1Activity.class).setup().get();
        assertEquals(Arrays.asList("अध्यक्ष", "वडा १", "वडा २"), rows(posts, R.id.id_employee));
        // Ward rows still open the ward screen, even though only one post row comes before them.
        assertTrue(row(posts, R.id.id_employee, 1) instanceof Rep1ward1Activity);
        Activity ward = row(posts, R.id.id_employee, 2);
        assertEquals("वडा २", text(ward.getWindow().getDecorView(), R.id.employee_header));
        // Ward 2 lists the single representative stored for it.
        assertEquals(Arrays.asList("गोपाल"), rows(ward, R.id.id_employee));
    }

    @Test
    public void peopleScreensOpenEmptyBeforeTheirFeedsAreStored() throws Exception {
        // With no feeds stored, these screens open with empty lists. FeedbackActivity must build
        // without a stored contact.
        assertEquals(0, rows(Robolectric.buildActivity(EmployeeGroupActivity.class).setup().get(), R.id.id_employee).size());
        assertEquals(0, rows(Robolectric.buildActivity(Representative2Activity.class).setup().get(), R.id.id_employee).size());
        Robolectric.buildActivity(FeedbackActivity.class).setup();

        // The section has no employees, and the representative has a ward but no post.
        prefs().edit().putString("sections", "[{\"name\":\"प्रशासन शाखा\"}]")
                .putString("representative", "[{\"name\":\"गोपाल\",\"ward\":1}]").commit();
        Activity sections = Robolectric.buildActivity(EmployeeGroupActivity.class).setup().get();
        // Opening the section lists nobody.
        assertEquals(0, rows(row(sections, R.id.id_employee, 0), R.id.id_employee).size());
        Activity wards = Robolectric.buildActivity(Representative1Activity.class).setup().get();
        // A ward row appears from the representative alone.
        assertEquals(Arrays.asList("वडा १"), rows(wards, R.id.id_employee));
        // That ward's screen stays empty for a representative who has no post.
        assertEquals(0, rows(row(wards, R.id.id_employee, 0), R.id.id_employee).size());
    }

    @Test
    public void executiveListsPalikaPeopleByPostPriority() throws Exception {
        // Row 1 of the group screen opens the executive list.
        Activity executive = row(tile(Harness.syncedHome(), 3), R.id.id_employee, 1);
        assertTrue(executive instanceof Representative2Activity);
        assertEquals("सुनकोशी गाउँपालिका कार्यपालिका विवरण", text(executive.getWindow().getDecorView(), R.id.employee_header));
        // The executive is listed by post priority.
        assertEquals(Arrays.asList("राम बहादुर थापा", "शान्ता भट्टराई", "विष्णु लामा"), rows(executive, R.id.id_employee));
        assertEquals("कार्यपालिका सदस्य", text(row(executive, R.id.id_employee, 2).getWindow().getDecorView(), R.id.post));
    }

    @Test
    public void employeesListASectionByPostPriorityWithWardsInNepaliDigits() throws Exception {
        // Tile 4 lists the sections in their stored order.
        Activity sections = tile(Harness.syncedHome(), 4);
        assertEquals(Arrays.asList("प्रशासन शाखा", "प्राविधिक शाखा"), rows(sections, R.id.id_employee));
        Activity section = row(sections, R.id.id_employee, 0);
        assertTrue(section instanceof Employee1Activity);
        assertEquals("प्रशासन शाखा", text(section.getWindow().getDecorView(), R.id.employee_header));
        // A section's employees are listed by post priority.
        assertEquals(Arrays.asList("दीपक पौडेल", "सुनिता खड्का", "बिना राई", "रमेश मगर"), rows(section, R.id.id_employee));
        // The employee's ward appears with Nepali digits in the section field.
        assertEquals("वडा २", text(row(section, R.id.id_employee, 3).getWindow().getDecorView(), R.id.section));
    }

    @Test
    public void personDetailsShowFieldsPhotoOrAvatarAndDialAndMail() throws Exception {
        Activity section = row(tile(Harness.syncedHome(), 4), R.id.id_employee, 0);
        Activity officer = row(section, R.id.id_employee, 0);
        // Employees open the same details screen that representatives use.
        assertTrue(officer instanceof RepresentativeDetailActivity);
        View screen = officer.getWindow().getDecorView();
        assertEquals("प्रमुख प्रशासकीय अधिकृत", text(screen, R.id.post));
        assertEquals("प्रशासन शाखा", text(screen, R.id.section));
        assertEquals("cao@sunkoshi.example", text(screen, R.id.email));
        // The phone button starts a dial intent with a tel URI made from the stored number.
        officer.findViewById(R.id.rep_detail_phone_btn).performClick();
        Intent dial = shadowOf(officer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9851000001", dial.getDataString());
        officer.findViewById(R.id.rep_detail_email_btn).performClick();
        // The email button starts a chooser, and the mailto intent itself is carried in
        // EXTRA_INTENT.
        Intent mail = shadowOf(officer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:cao@sunkoshi.example", mail.getDataString());

        Activity assistant = row(section, R.id.id_employee, 2);
        // Without an email, the field is empty and the email button is hidden.
        assertEquals("", text(assistant.getWindow().getDecorView(), R.id.email));
        assertEquals(View.GONE, assistant.findViewById(R.id.rep_detail_email_btn).getVisibility());
        ImageView avatar = assistant.findViewById(R.id.rep_employee_pic);
        // Without a photo, the picture is drawn from the avatar resource.
        assertEquals(R.drawable.avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contactsListTheStoredContacts() throws Exception {
        Activity contacts = tile(Harness.syncedHome(), 11);
        List<String> rows = rows(contacts, R.id.id_employee);
        assertEquals(2, rows.size());
        // Each row has four lines: name, address, phone and email.
        assertEquals("गाउँपालिकाको कार्यालय\nसुनकोशी, सिन्धुली\n047-000001\ninfo@sunkoshi.example", rows.get(0));
    }

    @Test
    public void feedbackMailsTheFirstContact() throws Exception {
        // Tile 13 opens the feedback form, and the fields filled below form the mail.
        Activity feedback = tile(Harness.syncedHome(), 13);
        ((EditText) feedback.findViewById(R.id.subject)).setText("सडक");
        ((EditText) feedback.findViewById(R.id.feedback)).setText("hello");
        ((EditText) feedback.findViewById(R.id.name)).setText("Ram");
        ((EditText) feedback.findViewById(R.id.phone)).setText("9800000000");
        feedback.findViewById(R.id.send).performClick();
        // The send button starts a chooser that wraps the SENDTO intent.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to the email of the first stored contact.
        assertEquals("mailto:info@sunkoshi.example", mail.getDataString());
        assertEquals("सडक", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is "feedback : " and the message, then a blank line, the name and the phone
        // number.
        assertEquals("feedback : hello\n\nRam\n9800000000", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsTheDownloadedPage() throws Exception {
        MainActivity home = Harness.syncedHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_menu15, 0);
        // Drawer item 15 opens the privacy screen, which downloads its page into the external
        // files dir.
        Activity privacy = Harness.follow(home);
        final File page = Harness.local(privacy, "privacy_policy.html");
        // The download runs on its own thread, so the test waits until the page file has content.
        Harness.waitUntil(() -> page.length() > 0);
        // The WebView loads the local copy through a file URL built from its path.
        assertEquals("file:///" + page, shadowOf((WebView) privacy.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
    }

    @Test
    public void servicesOpenTheDetailsOfAService() throws Exception {
        // The services come from a static array, so no sync is needed before building the list.
        Activity services = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        assertEquals(3, rows(services, R.id.id_services).size());
        // Row 1 opens the details of the second service, field by field.
        Activity detail = row(services, R.id.id_services, 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("मृत्यु दर्ता", text(screen, R.id.service_title));
        assertEquals("मृतकको नागरिकताको प्रतिलिपि, सूचकको नागरिकताको प्रतिलिपि", text(screen, R.id.related_documents));
        assertEquals("वडा सचिव", text(screen, R.id.responsible_person));
        assertEquals("सोही दिन", text(screen, R.id.duration));
        assertEquals("३५ दिनभित्र निःशुल्क", text(screen, R.id.fee));
    }
}
