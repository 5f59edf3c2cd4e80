/*
 * Builds the diagnostic UI description as a JSON string and keeps the current UI mode in a shared
 * static field. DiagDataBuilder.setUiMode updates that field and logs each change. buildData
 * writes three nested JSON layers, and the inner two are each serialized to a string. That string
 * is stored as a plain string value in the layer outside it. The mode passed to buildData, not the
 * static field, picks the out_key list, the extra picture and reference fields, and the button
 * list.
 */
package com.belvorix.adas;

import android.util.JsonWriter;

import androidx.annotation.NonNull;

import app.inspection.ItemBinder;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DiagData {
    /**
     * Single shared builder. It has no fields of its own; setUiMode works on the static uiMode.
     */
    public static final DiagDataBuilder builder = new DiagDataBuilder();

    /**
     * Current UI mode, static and mutable, so every reader sees the last value stored. It starts
     * as DZ_BBBF.
     */
    public static String uiMode = "DZ_BBBF";

    public static final class DiagDataBuilder {
        public void setUiMode(@NonNull String value) {
            // A value is logged and stored only when it differs from the current one, so setting
            // the same mode twice writes no log line.
            if (!Intrinsics.areEqual(uiMode, value)) {
                android.util.Log.d("DiagData", uiMode + " -> " + value);
                uiMode = value;
            }
        }

        /**
         * 获取 UiInfo 的 json 数据.
         * <p>
         * 最外层是只有两个键值对的json对象, 包括: data_type和data
         * <p>
         * data: 内含 ui_mode 和 ui_info 的 json 字符串.
         */
        public String buildData(@NonNull String uiMode) throws IOException {
            android.util.Log.d("DiagData", "getData() " + uiMode);
            // Each layer is built in the initializer of an anonymous StringWriter subclass. The
            // JsonWriter writes into that StringWriter, so toString() returns the finished text
            // right after construction.
            return new StringWriter() {
                {
                    JsonWriter writer = new JsonWriter(this);
                    // 最外层的json对象
                    writer.beginObject();
                    // 数据类型标志位
                    writer.name("data_type").value(6);
                    // 数据内容
                    writer.name("data");
                    // The middle layer is passed to value() as a string, so data holds escaped
                    // JSON text rather than a nested object, and a reader must parse it a second
                    // time.
                    writer.value(new StringWriter() {
                        {
                            JsonWriter writer = new JsonWriter(this);
                            writer.beginObject();
                            writer.name("ui_mode").value(uiMode);
                            // ui_info is likewise a JSON string inside the data string, so its
                            // quotes are escaped twice in the final output.
                            writer.name("ui_info").value(new StringWriter() {
                                {
                                    JsonWriter writer = new JsonWriter(this);
                                    writer.beginObject();
                                    writer.name("out_key");
                                    writer.beginArray();

                                    // A mode with no case here gets an empty out_key array, and so
                                    // does JZ_LMGDXLD through its explicit empty case. For
                                    // example, DZ_BBBF writes "out_key":[] while JZ_LMGD2V writes
                                    // ["hig_fl","hig_fr"].
                                    String[] keys = switch (uiMode) {
                                        case "DZ_DZPX" -> new String[]{"LDW_length"};
                                        case "JZ_LMGDXLD" -> new String[0];
                                        case "JZ_LMGD1V" -> new String[]{"ref_val"};
                                        case "JZ_LMGD2V" -> new String[]{"hig_fl", "hig_fr"};
                                        case "JZ_LMGD3V" -> new String[]{"hig_fl", "hig_fr", "ref_val"};
                                        case "JZ_LMGD" -> new String[]{"hig_fl", "hig_fr", "hig_rl", "hig_rr", "ref_val"};
                                        default -> new String[]{};
                                    };
                                    for (String key : keys) {
                                        writer.value(key);
                                    }
                                    writer.endArray();
                                    // theme_txt is written for every mode, with its own key name
                                    // as the value.
                                    writer.name("theme_txt").value("theme_txt");
                                    // Only JZ_LMGDXLD adds pic_path with three empty entries and
                                    // pic_txt with three captions. That is the same count as the
                                    // A, B, C buttons it gets below.
                                    if (Intrinsics.areEqual(uiMode, "JZ_LMGDXLD")) {
                                        writer.name("pic_path");
                                        writer.beginArray();
                                        writer.value("");
                                        writer.value("");
                                        writer.value("");
                                        writer.endArray();
                                        writer.name("pic_txt");
                                        writer.beginArray();
                                        writer.value("雷达在左边");
                                        writer.value("雷达在中间");
                                        writer.value("雷达在右边");
                                        writer.endArray();
                                    }
                                    // JZ_HLGD has no case in the key switch, so it writes an empty
                                    // out_key plus the fixed ref_high NA and ref_pos C.
                                    if (Intrinsics.areEqual(uiMode, "JZ_HLGD")) {
                                        writer.name("ref_high").value("NA");
                                        writer.name("ref_pos").value("C");
                                    }
                                    // Numbers the buttons from 0 in list order; each value is
                                    // written as but_index.
                                    int index = 0;
                                    writer.name("but_list");
                                    writer.beginArray();

                                    List<Pair<String, Integer>> buttons;
                                    // Each pair is a caption and a but_type. JZ_LMGDXLD gets a
                                    // back button of type 1 followed by A, B and C of type 0.
                                    // Every other mode gets a back button of type 1 and a next
                                    // button of type 2.
                                    if (Intrinsics.areEqual(uiMode, "JZ_LMGDXLD")) {
                                        buttons = ItemBinder.listOf(
                                                new Pair<>("上一步", 1),
                                                new Pair<>("A", 0),
                                                new Pair<>("B", 0),
                                                new Pair<>("C", 0)
                                        );
                                    } else {
                                        buttons = ItemBinder.listOf(
                                                new Pair<>("上一步", 1),
                                                new Pair<>("下一步", 2)
                                        );
                                    }
                                    // For a default mode this loop writes
                                    // [{"but_index":0,"but_txt":"上一步","but_type":1},{"but_index":1,"but_txt":"下一步","but_type":2}].
                                    for (Pair<String, Integer> button : buttons) {
                                        String buttonText = button.component1();
                                        int buttonType = button.component2();
                                        writer.beginObject();
                                        writer.name("but_index").value(index);
                                        writer.name("but_txt").value(buttonText);
                                        writer.name("but_type").value(buttonType);
                                        writer.endObject();
                                        index++;
                                    }
                                    writer.endArray();
                                    writer.endObject();
                                    // Flushing and closing before toString() puts all buffered
                                    // text into the StringWriter. JsonWriter.close throws
                                    // IOException on an unfinished document, so the begin and end
                                    // calls in each layer must stay balanced.
                                    writer.flush();
                                    writer.close();
                                }
                            }.toString());
                            writer.endObject();
                            writer.flush();
                            writer.close();
                        }
                    }.toString());
                    writer.endObject();
                    writer.flush();
                    writer.close();
                }
            }.toString();
        }
    }
}
