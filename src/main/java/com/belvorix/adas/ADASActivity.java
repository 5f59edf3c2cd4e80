/*
 * Hosts three RecyclerView lists (action bar, vertical nav, main menu) and a breadcrumb TextView,
 * all filled from JSON envelopes passed to send(). onCreate attaches this instance to the shared
 * controller as its activity and data listener. It then runs the controller's reply to a
 * {"data_type":1} request through send(). send() reads the envelope's data_type and its data
 * string: type 1 fills the nav list, 2 the breadcrumb and menu, 7 the action bar, and 4 and 5 step
 * a diagnostic UI mode held in DiagData and post the built result to the controller. Each list
 * item carries an action that writes a {"data_type":N,"data":"{\"but_index\":i}"} envelope back
 * through setData2.
 */
package com.belvorix.adas;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.bean.MenuItem;
import com.belvorix.adas.bean.NavMenuItem;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import adapter.MenuAdapter;
import adapter.NavMenuAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import androidx.compose.runtime.MutableState;

import storage.AppStorage;

public final class ADASActivity extends Hilt_ADASActivity implements AdasController.AdasDataListener {

    /**
     * The three adapters are created anew in each onCreate, so send() can only fill lists once
     * onCreate has assigned them; before that these fields are null and submitList would throw.
     */
    public MenuAdapter actionBarMenuAdapter;
    public NavMenuAdapter navMenuAdapter;
    public MenuAdapter menuAdapter;

    static {
        // The local is never used; reading a static field of AppStorage forces that class to
        // initialize before this activity's class finishes initializing.
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // After a configuration change the controller is kept, so it is handed this instance
        // before the fragments that super.onCreate restores show their dialogs through it.
        if (getLastNonConfigurationInstance() != null) {
            AdasController.Companion.get(this).activity = this;
        }
        // Runs only after the controller has been rebound above, so restored fragments find this
        // instance rather than the destroyed one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adas_activity_adas);

        // Fresh adapters start empty on every creation, including after a configuration change, so
        // the lists show content again only through the send call below and later controller
        // replies.
        actionBarMenuAdapter = new MenuAdapter();
        navMenuAdapter = new NavMenuAdapter();
        menuAdapter = new MenuAdapter();

        RecyclerView actionBarMenuView = findViewById(R.id.actionBarMenuContainer);
        actionBarMenuView.setAdapter(actionBarMenuAdapter);

        RecyclerView navMenuView = findViewById(R.id.navMenuContainer);
        navMenuView.setAdapter(navMenuAdapter);

        RecyclerView menuView = findViewById(R.id.menuContainer);
        menuView.setAdapter(menuAdapter);

        // Set again unconditionally so first creation, where the branch above was skipped, also
        // binds the controller to this activity.
        var controller = AdasController.Companion.get(this);
        controller.activity = this;

        // The listener is set before handleRequest so the controller is wired when the first
        // reply arrives. handleRequest's return value goes straight into send(), so it must be
        // an envelope of the same shape send() parses.
        var controller2 = AdasController.Companion.get(this);
        controller2.dataListener = this;

        // Trigger initial data load
        send(AdasController.Companion.get(this).handleRequest("{\"data_type\":1}"));

        // The fragment transaction runs only on first creation; after recreation from saved
        // state the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            var fragmentManager = getSupportFragmentManager();

            var transaction = fragmentManager.beginTransaction();
            // The fragment instance comes from the controller, so the same menuBridge object is
            // added each time; commitAllowingStateLoss lets the commit proceed even if state has
            // already been saved.
            transaction.add(R.id.container, AdasController.Companion.get(this).menuBridge);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void send(String json) {
        // The mode name that data_type 4 always resets to, that JZ_FWZJ resets to on data_type 5,
        // and that "DZ_DZPX" and "DZ_JLCL" step back to on prev.
        String s = "DZ_BBBF";
        try {
            // First pass reads only the top-level data_type as an int and data as a string holding
            // nested JSON; any other key is skipped. A data value given as a JSON object instead
            // of a string makes nextString throw, which leaves through the catch below.
            JsonReader reader1 = new JsonReader(new StringReader(json));
            reader1.beginObject();
            Integer dataType = null;
            String data = null;
            while (reader1.hasNext()) {
                String name = reader1.nextName();
                if (Objects.equals(name, "data_type")) {
                    dataType = reader1.nextInt();
                } else if (Objects.equals(name, "data")) {
                    data = reader1.nextString();
                } else {
                    reader1.skipValue();
                }
            }
            reader1.endObject();
            reader1.close();

            JsonReader reader;
            // A data_type 1 envelope without data ends the call with no change to any list.
            if (dataType != null && dataType.intValue() == 1) {
                if (data == null) {
                    return;
                }

                // The data string is itself a JSON document, so a second reader parses it.
                reader = new JsonReader(new StringReader(data));
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Only vert_list is used; if the key appears more than once, each occurrence
                    // replaces the nav list in turn.
                    if (!Objects.equals(name, "vert_list")) {
                        reader.skipValue();
                        continue;
                    }
                    ArrayList items = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        // The index is held in a Ref so the click action reads it later; an entry
                        // without vert_index leaves it null and the action sends "but_index":null.
                        var vert_index = new Ref.ObjectRef<Integer>();
                        String vert_txt = null;
                        Integer vert_en = null;
                        while (reader.hasNext()) {
                            var name2 = reader.nextName();
                            if (Objects.equals(name2, "vert_index")) {
                                vert_index.element = reader.nextInt();
                            } else if (Objects.equals(name2, "vert_txt")) {
                                vert_txt = reader.nextString();
                            } else if (Objects.equals(name2, "vert_en")) {
                                vert_en = reader.nextInt();
                            } else {
                                reader.skipValue();
                            }
                        }
                        if (vert_txt == null) {
                            vert_txt = "";
                        }

                        // Only vert_en exactly 1 marks the item checked; 0, 2 or a missing key all
                        // give unchecked.
                        boolean checked = (vert_en != null && vert_en.intValue() == 1);
                        Function0 action = new NavButtonAction(vert_index);
                        items.add(new NavMenuItem(vert_txt, checked, action));
                        reader.endObject();
                    }
                    reader.endArray();

                    navMenuAdapter.submitList(items);
                }
                reader.endObject();
                reader.close();
            } else {
                // data_type 2 may carry hori_list for the breadcrumb and butt_list for the main
                // menu in the same object; each is handled as its key is met.
                if (dataType != null && dataType.intValue() == 2) {
                    if (data == null) {
                        return;
                    }
                    var reader2 = new JsonReader(new StringReader(data));
                    var reader3 = reader2;
                    reader3.beginObject();
                    while (reader3.hasNext()) {
                        var name2 = reader3.nextName();
                        if (Objects.equals(name2, "hori_list")) {
                            ArrayList<String> items = new ArrayList<>();
                            // The highlighted crumb is chosen by array position, not by
                            // hori_index, which is read and discarded. With no entry whose
                            // hori_state is 1 the first crumb stays highlighted; if several are 1
                            // the last wins, e.g. states [0,1,1] give tbIndex 2.
                            int tbIndex = 0;
                            int index = 0;
                            reader3.beginArray();
                            while (reader3.hasNext()) {
                                reader3.beginObject();
                                String txt = null;
                                Integer state = null;
                                while (reader3.hasNext()) {
                                    String name3 = reader3.nextName();
                                    if (Objects.equals(name3, "hori_index")) {
                                        reader3.nextInt();
                                    } else if (Objects.equals(name3, "hori_txt")) {
                                        txt = reader3.nextString();
                                    } else if (Objects.equals(name3, "hori_state")) {
                                        state = reader3.nextInt();
                                    } else {
                                        reader3.skipValue();
                                    }
                                }
                                if (txt == null) {
                                    txt = "";
                                }
                                items.add(txt);
                                if (state != null && state.intValue() == 1) {
                                    tbIndex = index;
                                }
                                reader3.endObject();
                                index++;
                            }
                            reader3.endArray();

                            // Every item is followed by " > ", including the last. For items
                            // ["A","B"] with tbIndex 1 the text is "A > B > ", with "B" in white
                            // on red.
                            var breadcrumb = (TextView) findViewById(R.id.crumbMenu);
                            var builder = new SpannableStringBuilder();
                            int count = 0;
                            for (var item : items) {
                                if (count == tbIndex) {
                                    var spanColor = new BackgroundColorSpan(0xFFFF0000);
                                    int start = builder.length();
                                    var spanColor2 = new ForegroundColorSpan(0xFFFFFFFF);
                                    // start and url are the same offset, so both spans cover
                                    // exactly the item text appended on the next line.
                                    int url = builder.length();
                                    builder.append(item);
                                    builder.setSpan(spanColor2, url, builder.length(), 0x11);
                                    builder.setSpan(spanColor, start, builder.length(), 0x11);
                                } else {
                                    builder.append(item);
                                }
                                builder.append(" > ");
                                count++;
                            }
                            breadcrumb.setText(builder);
                        } else if (Objects.equals(name2, "butt_list")) {
                            // butt_list entries become main-menu items whose click posts data_type
                            // 3, the same type a nav click posts.
                            ArrayList items = new ArrayList();
                            reader3.beginArray();
                            while (reader3.hasNext()) {
                                reader3.beginObject();
                                var butIndex = new Ref.ObjectRef<Integer>();
                                String text = null;
                                Integer state = null;
                                while (reader3.hasNext()) {
                                    var name5 = reader3.nextName();
                                    if (Objects.equals(name5, "but_index")) {
                                        butIndex.element = reader3.nextInt();
                                    } else if (Objects.equals(name5, "but_txt")) {
                                        text = reader3.nextString();
                                    } else if (Objects.equals(name5, "btn_state")) {
                                        state = reader3.nextInt();
                                    } else {
                                        reader3.skipValue();
                                    }
                                }
                                if (text == null) {
                                    text = "";
                                }
                                // The state key here is btn_state, not a but_ prefixed name; only
                                // the value 1 checks the item.
                                boolean checked = (state != null && state.intValue() == 1);
                                Function0 action = new MenuButtonAction(butIndex);
                                items.add(new MenuItem(text, checked, action));
                                reader3.endObject();
                            }
                            reader3.endArray();

                            // submitList runs only after the whole array is read, so a parse error
                            // part way through leaves the previous menu in place.
                            menuAdapter.submitList(items);
                        } else {
                            reader3.skipValue();
                        }
                    }
                    reader3.endObject();
                    reader3.close();

                    // Returns so the type 4, 5 and 7 tests below are not evaluated for a type 2
                    // envelope.
                    return;
                }
                if (dataType != null && dataType.intValue() == 4) {
                    // data_type 4 ignores any data and always resets the shared DiagData builder
                    // to mode s, then posts the built result to the controller.
                    DiagData.DiagDataBuilder builder = DiagData.builder;
                    builder.setUiMode(s);
                    AdasController.Companion.get(this).setData2(builder.buildData(s));
                    return;
                }
                if (dataType != null && dataType.intValue() == 5) {
                    DiagData.DiagDataBuilder builder = DiagData.builder;
                    // JZ_FWZJ, reached only by next from JZ_DTJZ, has no entry in either table
                    // below; any type 5 input in that mode resets to s as data_type 4 does.
                    if (Objects.equals(DiagData.uiMode, "JZ_FWZJ")) {
                        builder.setUiMode(s);
                        AdasController.Companion.get(this).setData2(builder.buildData(s));
                        return;
                    }
                    // Without data nothing is posted and the mode is unchanged.
                    if (data != null) {
                        Log.d("DiagData", "setData() " + data);

                        reader = new JsonReader(new StringReader(data));
                        reader.beginObject();
                        Integer butIndex = null;
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (Objects.equals(name, "but_index")) {
                                butIndex = reader.nextInt();
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        reader.close();

                        String result = "";

                        int prev;
                        // but_index 0 selects prev and 1 selects next; any other value or a
                        // missing key takes neither branch, so result stays "" and setData2("") is
                        // still called below.
                        if (butIndex != null && butIndex.intValue() == 0) {
                            prev = 1;
                        } else {
                            prev = 0;
                        }
                        if (prev != 0) {
                            Log.d("DiagData", "prev()");

                            // prev walks the chain backwards, e.g. JZ_LMGD to DZ_FYCQ to DZ_DZPX
                            // to s. Modes not listed stay as they are. A null uiMode makes the
                            // String switch throw NullPointerException, which reaches the catch
                            // below.
                            String uiMode = DiagData.uiMode;
                            String nextUiMode;
                            switch (uiMode) {
                                case "JZ_LMGDXLD":
                                    nextUiMode = "JZ_LMGD1V";
                                    break;
                                case "JZ_LMGD1V":
                                    nextUiMode = "JZ_LMGD3V";
                                    break;
                                case "JZ_LMGD2V":
                                    nextUiMode = "JZ_LMGD";
                                    break;
                                case "JZ_LMGD3V":
                                    nextUiMode = "JZ_LMGD2V";
                                    break;
                                case "DZ_BBBF":
                                    // At the first mode, prev leaves the mode unchanged and posts
                                    // the fixed envelope {"data_type":9} instead of built data,
                                    // returning before the common post below.
                                    result = "{\"data_type\":9}";
                                    var session = AdasController.Companion.get(this);
                                    session.setData2(result);
                                    return;
                                case "DZ_DZPX":
                                    nextUiMode = s;
                                    break;
                                case "DZ_FYCQ":
                                    nextUiMode = "DZ_DZPX";
                                    break;
                                case "DZ_JLCL":
                                    nextUiMode = s;
                                    break;
                                case "JZ_BBGZ":
                                    nextUiMode = "JZ_LMGDXLD";
                                    break;
                                case "JZ_DTJZ":
                                    nextUiMode = "JZ_JTJZ";
                                    break;
                                case "JZ_HLGD":
                                    nextUiMode = "JZ_HLZY";
                                    break;
                                case "JZ_HLZY":
                                    nextUiMode = "JZ_BBGZ";
                                    break;
                                case "JZ_JTJZ":
                                    nextUiMode = "JZ_HLGD";
                                    break;
                                case "JZ_LMGD":
                                    nextUiMode = "DZ_FYCQ";
                                    break;
                                default:
                                    nextUiMode = uiMode;
                                    break;
                            }
                            builder.setUiMode(nextUiMode);
                            // buildData is passed DiagData.uiMode as read after setUiMode, not the
                            // local nextUiMode.
                            result = builder.buildData(DiagData.uiMode);
                        } else {
                            int next;
                            if (butIndex != null && butIndex.intValue() == 1) {
                                next = 1;
                            } else {
                                next = 0;
                            }
                            if (next != 0) {
                                Log.d("DiagData", "next()");

                                String uiMode = DiagData.uiMode;
                                String nextUiMode;
                                // next runs DZ_BBBF, DZ_DZPX, DZ_FYCQ, JZ_LMGD, JZ_LMGD2V,
                                // JZ_LMGD3V, JZ_LMGD1V, JZ_LMGDXLD, JZ_BBGZ, JZ_HLZY, JZ_HLGD,
                                // JZ_JTJZ, JZ_DTJZ, JZ_FWZJ; the prev table is the reverse of this
                                // chain, and DZ_JLCL joins it at DZ_DZPX in both directions.
                                switch (uiMode) {
                                    case "JZ_LMGDXLD":
                                        nextUiMode = "JZ_BBGZ";
                                        break;
                                    case "JZ_LMGD1V":
                                        nextUiMode = "JZ_LMGDXLD";
                                        break;
                                    case "JZ_LMGD2V":
                                        nextUiMode = "JZ_LMGD3V";
                                        break;
                                    case "JZ_LMGD3V":
                                        nextUiMode = "JZ_LMGD1V";
                                        break;
                                    case "DZ_BBBF":
                                        nextUiMode = "DZ_DZPX";
                                        break;
                                    case "DZ_DZPX":
                                        nextUiMode = "DZ_FYCQ";
                                        break;
                                    case "DZ_FYCQ":
                                        nextUiMode = "JZ_LMGD";
                                        break;
                                    case "DZ_JLCL":
                                        nextUiMode = "DZ_DZPX";
                                        break;
                                    case "JZ_BBGZ":
                                        nextUiMode = "JZ_HLZY";
                                        break;
                                    case "JZ_DTJZ":
                                        nextUiMode = "JZ_FWZJ";
                                        break;
                                    case "JZ_HLGD":
                                        nextUiMode = "JZ_JTJZ";
                                        break;
                                    case "JZ_HLZY":
                                        nextUiMode = "JZ_HLGD";
                                        break;
                                    case "JZ_JTJZ":
                                        nextUiMode = "JZ_DTJZ";
                                        break;
                                    case "JZ_LMGD":
                                        nextUiMode = "JZ_LMGD2V";
                                        break;
                                    default:
                                        nextUiMode = uiMode;
                                        break;
                                }
                                builder.setUiMode(nextUiMode);
                                result = builder.buildData(DiagData.uiMode);
                            }
                        }
                        var session = AdasController.Companion.get(this);
                        session.setData2(result);
                    }
                    return;
                }
                // Envelopes whose data_type is missing or not 1, 2, 4, 5 or 7 fall past this test,
                // and send() then does nothing.
                if (dataType != null && dataType.intValue() == 7) {
                    if (data == null) {
                        return;
                    }
                    var reader6 = new JsonReader(new StringReader(data));
                    reader6.beginObject();
                    while (reader6.hasNext()) {
                        var name6 = reader6.nextName();
                        if (!Objects.equals(name6, "butt_list")) {
                            reader6.skipValue();
                            continue;
                        }

                        ArrayList items = new ArrayList();
                        reader6.beginArray();
                        while (reader6.hasNext()) {
                            reader6.beginObject();
                            var butIndex = new Ref.ObjectRef<Integer>();
                            String text = null;
                            Integer icon = null;
                            Integer state = null;
                            while (reader6.hasNext()) {
                                var name7 = reader6.nextName();
                                if (Objects.equals(name7, "but_index")) {
                                    butIndex.element = reader6.nextInt();
                                } else if (Objects.equals(name7, "but_txt")) {
                                    text = reader6.nextString();
                                } else if (Objects.equals(name7, "but_icon")) {
                                    // A missing but_icon leaves icon null, and that null goes into
                                    // the MenuItem as is.
                                    icon = reader6.nextInt();
                                } else if (Objects.equals(name7, "btn_state")) {
                                    state = reader6.nextInt();
                                } else {
                                    reader6.skipValue();
                                }
                            }
                            if (text == null) {
                                text = "";
                            }
                            boolean checked = (state != null && state.intValue() == 1);
                            // Action-bar clicks reply with data_type 7, the same type that
                            // delivers the action-bar list.
                            Function0 action = new ActionBarButtonAction(butIndex);
                            items.add(new MenuItem(text, icon, checked, action));
                            reader6.endObject();
                        }
                        reader6.endArray();

                        actionBarMenuAdapter.submitList(items);
                    }
                    reader6.endObject();
                    reader6.close();
                }
            }
        } catch (Throwable err) {
            // Every parse failure (IOException, IllegalStateException, NumberFormatException) is
            // rethrown unchanged even though send() declares no checked exception.
            throw sneakyThrow(err);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(err),
        // and nothing is ever returned.
        throw (T) thrown;
    }

    /**
     * Click action for a nav item: posts a data_type 3 envelope whose but_index is the vert_index
     * captured when the item was built.
     */
    private final class NavButtonAction extends Lambda<Unit> implements Function0<Unit> {
        public final Ref.ObjectRef<Integer> vertIndex;

        public NavButtonAction(Ref.ObjectRef<Integer> vertIndex) {
            // Arity 0 matches Function0, whose invoke takes no arguments.
            super(0);
            this.vertIndex = vertIndex;
        }

        @Override
        public Unit invoke() {
            try {
                var session = AdasController.Companion.get(ADASActivity.this);
                var writer = new StringWriter();
                var json = new JsonWriter(writer);
                json.beginObject();
                json.name("data_type");
                json.value((Integer) 3);
                json.name("data");
                // data is written as a string containing JSON, matching how send() reads data; for
                // index 4 the envelope is {"data_type":3,"data":"{\"but_index\":4}"}, with
                // JsonWriter escaping the inner quotes.
                json.value("{\"but_index\":" + vertIndex.element + "}");
                json.endObject();
                json.flush();
                json.close();
                var data = writer.toString();
                session.setData2(data);
            } catch (IOException err) {
                throw sneakyThrow(err);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the same data_type 3 payload as NavButtonAction, so the envelope alone does not tell
     * a menu click from a nav click.
     */
    private final class MenuButtonAction extends Lambda<Unit> implements Function0<Unit> {
        public final Ref.ObjectRef<Integer> butIndex;

        public MenuButtonAction(Ref.ObjectRef<Integer> butIndex) {
            super(0);
            this.butIndex = butIndex;
        }

        @Override
        public Unit invoke() {
            try {
                var session = AdasController.Companion.get(ADASActivity.this);
                var writer = new StringWriter();
                var json = new JsonWriter(writer);
                json.beginObject();
                json.name("data_type");
                json.value((Integer) 3);
                json.name("data");
                // A button parsed without but_index sends the literal null, as
                // "{\"but_index\":null}".
                json.value("{\"but_index\":" + butIndex.element + "}");
                json.endObject();
                json.flush();
                json.close();
                var data = writer.toString();
                session.setData2(data);
            } catch (IOException err) {
                throw sneakyThrow(err);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Same envelope shape as the other two actions but with data_type 7.
     */
    private final class ActionBarButtonAction extends Lambda<Unit> implements Function0<Unit> {
        public final Ref.ObjectRef<Integer> butIndex;

        public ActionBarButtonAction(Ref.ObjectRef<Integer> butIndex) {
            super(0);
            this.butIndex = butIndex;
        }

        @Override
        public Unit invoke() {
            try {
                var session = AdasController.Companion.get(ADASActivity.this);
                var writer = new StringWriter();
                var json = new JsonWriter(writer);
                json.beginObject();
                json.name("data_type");
                json.value((Integer) 7);
                json.name("data");
                json.value("{\"but_index\":" + butIndex.element + "}");
                json.endObject();
                json.flush();
                json.close();
                var data = writer.toString();
                session.setData2(data);
            } catch (IOException err) {
                throw sneakyThrow(err);
            }
            return Unit.INSTANCE;
        }
    }

}
