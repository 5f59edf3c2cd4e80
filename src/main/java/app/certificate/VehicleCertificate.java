/*
 * Models a vehicle inspection certificate as sixteen string fields and moves it between three
 * forms. The first is slash-separated scanned lines, read by fillData. The second is a properties
 * file named after the license plate under the JPCertDatas folder, written by saveToLocalStorage
 * and read by fillDataFromFile. The third is display text, produced as plain lines by toString and
 * as HTML by toStringWithoutlicensePlate. fillData converts two-digit-year dates to Japanese era
 * dates through convertDateToJPDate and scales weights to kilograms before storing them. Every
 * field starts as an empty string, and both display methods skip empty or null fields, so a partly
 * filled certificate shows only what it holds.
 */
package app.certificate;

import support.ButtonStyler;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import app.util5.PathUtils;
import app.diagnose.stats.FileUtils;
import time.DateFormatter;
import logging.Logger2;

public final class VehicleCertificate implements Serializable {

    /**
     * Color of the vehicle
     */
    private String color = "";

    /**
     * Engine ID of the vehicle
     */
    private String engineID = "";

    /**
     * Epipodium weight of the vehicle
     */
    private String epipodiumWeight = "";

    /**
     * Expire date of the certificate
     */
    private String expireDate = "";

    /**
     * Fuel type of the vehicle
     */
    private String fuel = "";

    /**
     * Function ID of the vehicle
     */
    private String functionID = "";
    
    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged. Renaming
     * fields or changing their types affects reading back earlier serialized data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * License plate of the vehicle
     */
    private String licensePlate = "";

    /**
     * Make of the vehicle
     */
    private String make = "";

    /**
     * Module info of the vehicle
     */
    private String module = "";

    /**
     * Module ID of the vehicle
     */
    private String moduleID = "";

    /**
     * Odometer reading of the vehicle
     */
    private String odo = "";

    /**
     * Original ID of the vehicle
     */
    private String originalID = "";

    /**
     * Produce date of the certificate
     */
    private String produceDate = "";

    /**
     * REARAXLE WEIGHT of the vehicle
     */
    private String rearAxleWeight ="";

    /**
     * State of the vehicle
     */
    private String state = "";

    /**
     * VIN of the vehicle
     */
    private String vin = "";

    /**
     * Turns a date of the form YYMMDD or YYMM into a Japanese era date string. The first two
     * characters always give the year, and month and day get the 月 and 日 markers. Input shorter
     * than two characters, or a year that is not numeric, throws.
     */
    public String convertDateToJPDate(String sourceDate) {
        String monthDay;
        String yearDigits = sourceDate.substring(0, 2);
        if (sourceDate.length() == 6) {
            StringBuilder stringBuilder = new StringBuilder();
            ButtonStyler.appendRange(sourceDate, 2, 4, stringBuilder, "月");
            ButtonStyler.appendRange(sourceDate, 4, 6, stringBuilder, "日");
            monthDay = stringBuilder.toString();
        } else if (sourceDate.length() != 4) {
            monthDay = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            ButtonStyler.appendRange(sourceDate, 2, 4, stringBuilder, "月");
            monthDay = stringBuilder.toString();
        }
        // The current four-digit year from DateFormatter is the reference for choosing the
        // century, so it must parse as an integer.
        String format = DateFormatter.format("YYYY");
        int i;
        int k;
        String yearText;
        // Pick the century closer to the current year, then express the year in its Japanese era
        if (Math.abs(Integer.valueOf("19" + yearDigits).intValue() - Integer.valueOf(format).intValue())
                > Math.abs(Integer.valueOf("20" + yearDigits).intValue() - Integer.valueOf(format).intValue())) {
            // Reached only when the 20xx reading is strictly closer to the current year. For
            // example, yearDigits 05 in 2024 gives distances 119 and 19. An exact tie, such as 74
            // in 2024 (50 each way), falls to the 19xx branch.
            yearText = d0_2.concat("20", yearDigits);
            // i counts years from 2019, and the printed number adds one because an era's first
            // year is year 1. A year value of 2019 gives 令和1年 and 2021 gives 令和3年. Years before
            // 2019 fall back to 平成, so 2005 gives 平成17年.
            i = Integer.valueOf(yearText).intValue() - 2019;
            if (i < 0) {
                k = Integer.valueOf(yearText).intValue() - 1989;
                StringBuilder stringBuilder = b0_2.builderOf("平成");
                yearText = stringBuilder.append(k + 1).append("年").toString();
            } else {
                StringBuilder stringBuilder = b0_2.builderOf("令和");
                yearText = stringBuilder.append(i + 1).append("年").toString();
            }
        } else {
            // This branch never yields 令和. Years from 1989 on give 平成, with 1989 as 平成1年. Earlier
            // years give 昭和 counted from 1926, so 1988 gives 昭和63年.
            yearText = d0_2.concat("19", yearDigits);
            k = Integer.valueOf(yearText).intValue() - 1989;
            if (k < 0) {
                i = Integer.valueOf(yearText).intValue() - 1926;
                StringBuilder stringBuilder = b0_2.builderOf("昭和");
                yearText = stringBuilder.append(i + 1).append("年").toString();
            } else {
                StringBuilder stringBuilder = b0_2.builderOf("平成");
                yearText = stringBuilder.append(k + 1).append("年").toString();
            }
        }
        Logger2.log("jsmith", c0_2.concat("sourceDate=", sourceDate, ", result=", yearText, monthDay));
        return yearText + monthDay;
    }

    /**
     * Builds a plain-text listing with one newline-terminated line per non-empty field, each
     * labelled by the R.string key passed for it and a full-width colon. The produce date comes
     * first, then the remaining fields in a fixed order ending with fuel. A field that is empty or
     * null adds no line.
     */
    public String toString(Context ctx) {
        String result = "";
        // Nothing is listed unless a produce date is present
        if (!TextUtils.isEmpty(produceDate)) {
            StringBuilder stringBuilder = new StringBuilder();
            b0_2.appendStringRes(ctx, R.string.key_produce_date, stringBuilder, "：");
            stringBuilder.append(produceDate).append("\n");
            if (!TextUtils.isEmpty(make)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_make, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, make, "\n"));
            }
            if (!TextUtils.isEmpty(module)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_module, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, module, "\n"));
            }
            if (!TextUtils.isEmpty(originalID)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_original_id, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, originalID, "\n"));
            }
            if (!TextUtils.isEmpty(engineID)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_engine_id, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, engineID, "\n"));
            }
            if (!TextUtils.isEmpty(moduleID)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_module_id, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, moduleID, "\n"));
            }
            if (!TextUtils.isEmpty(functionID)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_function_id, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, functionID, "\n"));
            }
            if (!TextUtils.isEmpty(expireDate)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_expire_date, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, expireDate, "\n"));
            }
            if (!TextUtils.isEmpty(vin)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_vin, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, vin, "\n"));
            }
            if (!TextUtils.isEmpty(licensePlate)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_license_plate, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, licensePlate, "\n"));
            }
            if (!TextUtils.isEmpty(odo)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_odo, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, odo, "\n"));
            }
            if (!TextUtils.isEmpty(color)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_color, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, color, "\n"));
            }
            if (!TextUtils.isEmpty(state)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_state, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, state, "\n"));
            }
            if (!TextUtils.isEmpty(epipodiumWeight)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_epipodium_weight, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, epipodiumWeight, "\n"));
            }
            if (!TextUtils.isEmpty(rearAxleWeight)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_rearAxle_weight, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, rearAxleWeight, "\n"));
            }
            if (!TextUtils.isEmpty(fuel)) {
                StringBuilder lineBuilder = new StringBuilder();
                b0_2.appendStringRes(ctx, R.string.key_fuel, lineBuilder, "：");
                stringBuilder.append(m0_2.appendToString(lineBuilder, fuel, "\n"));
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    public boolean fillData(ArrayList<String> lines) {
        if (lines != null) {
            if (lines.size() == 0)
                return false;
                String firstText, secondText;
                String[] firstFields, secondFields;
                // The three-line layout indexes fields without length checks, so the first line
                // must split into at least 11 fields and the second into at least 6.
                if (lines.size() == 3) {
                    firstFields = ((String)lines.get(0)).split("/");
                    secondFields = ((String)lines.get(1)).split("/");
                    if (firstFields.length == 0)
                        return false;
                    if (secondFields.length == 0)
                        return false;
                    // Field 3 packs two values: characters 0-4 are the module ID and characters
                    // 5-8 the function ID, so the field needs at least nine characters.
                    setModuleID(firstFields[3].substring(0, 5));
                    setFunctionID(firstFields[3].substring(5, 9));
                    setExpireDate(convertDateToJPDate(firstFields[4]));
                    setProduceDate(convertDateToJPDate(firstFields[5]));
                    setOriginalID(firstFields[6]);
                    firstText = firstFields[7];
                    // Appending a 0 multiplies the weight by ten before parsing, so field "123"
                    // becomes 1230kg. Leading zeros drop out in the parse, so "0123" also gives
                    // 1230kg. A non-numeric field throws NumberFormatException.
                    setEpipodiumWeight(String.valueOf(Integer.valueOf(firstText + "0")) + "kg");
                    firstText = firstFields[10];
                    setRearAxleWeight(String.valueOf(Integer.valueOf(firstText + "0")) + "kg");
                    setLicensePlate(secondFields[2]);
                    setVin(secondFields[4]);
                    setEngineID(secondFields[5]);
                    return true;
                } 
                if (lines.size() == 5) {
                    // The five-line scan spreads two records over the lines, so the lines are
                    // joined with no separator before splitting, and a value broken across two
                    // lines is rejoined.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append((String)lines.get(0));
                    stringBuilder.append((String)lines.get(1));
                    stringBuilder.append((String)lines.get(2));
                    firstText = stringBuilder.toString();
                    stringBuilder.setLength(0);
                    stringBuilder.append((String)lines.get(3));
                    stringBuilder.append((String)lines.get(4));
                    secondText = stringBuilder.toString();
                    firstFields = firstText.split("/");
                    secondFields = secondText.split("/");
                    if (firstFields.length == 0)
                        return false;
                    if (secondFields.length == 0)
                        return false;
                    // Rejects a second part with no '/' between values, so index 1, the license
                    // plate, always exists below.
                    if (secondFields.length == 1)
                        return false;
                    // Each field below is set only if its index exists, so a short first part
                    // leaves later fields at their previous values.
                    if (firstFields.length > 2) {
                        setModuleID(firstFields[2].substring(0, 5));
                        setFunctionID(firstFields[2].substring(5, 9));
                    } 
                    if (firstFields.length > 3)
                        setExpireDate(convertDateToJPDate(firstFields[3]));
                    if (firstFields.length > 4)
                        setProduceDate(convertDateToJPDate(firstFields[4]));
                    if (firstFields.length > 5)
                        setOriginalID(firstFields[5]);
                    if (firstFields.length > 6)
                        setEpipodiumWeight(String.valueOf(Integer.valueOf(firstFields[6] + "0")) + "kg");
                    // Index 9 here matches index 10 in the three-line layout, and indexes 7 and 8
                    // are not used in either layout.
                    if (firstFields.length > 9)
                        setRearAxleWeight(String.valueOf(Integer.valueOf(firstFields[9] + "0")) + "kg");
                    if (secondFields.length > 1)
                        setLicensePlate(secondFields[1]);
                    if (secondFields.length > 3)
                        setVin(secondFields[3]);
                    if (secondFields.length > 4)
                        setEngineID(secondFields[4]);
                    return true;
                } 
                // Other line counts are accepted without filling anything
                return true;
        } 
        return false;
    }

    /**
     * Loads fields from the properties file named by licensePlate under the JPCertDatas folder of
     * the base path. Returns false if the name resolves outside that folder, the file does not
     * exist, or reading fails. On success all sixteen fields are overwritten, and a key missing
     * from the file sets its field to null.
     */
    public boolean fillDataFromFile(String licensePlate) {
        try {
            // Checked before any file access, so a name such as "../x" cannot reach a file beside
            // the folder.
            if (!isInsideFolder(PathUtils.getBasePath() + "JPCertDatas/", licensePlate)) return false;
            File fis = new File(PathUtils.getBasePath() + "JPCertDatas/" + licensePlate);
            if(!fis.exists()) return false;
            FileInputStream fis2 = new FileInputStream(PathUtils.getBasePath() + "JPCertDatas/" + licensePlate);
            // The buffer is sized from the file length, and the whole content is decoded as UTF-8
            // to match what saveToLocalStorage writes.
            int i = (int)fis.length();
            byte[] b = new byte[i];
            fis2.read(b);
            StringReader sr = new StringReader(new String(b, StandardCharsets.UTF_8));
            Properties prop = new Properties();
            // Loading from a Reader takes characters as they are, so non-Latin values written by
            // saveToLocalStorage come back unchanged.
            prop.load(sr);
            produceDate = (String)prop.get("produceDate");
            make = (String)prop.get("make");
            module = (String)prop.get("module");
            originalID = (String)prop.get("originalID");
            engineID = (String)prop.get("engineID");
            moduleID = (String)prop.get("moduleID");
            functionID = (String)prop.get("functionID");
            expireDate = (String)prop.get("expireDate");
            vin = (String)prop.get("vin");
            // The this. prefix is needed because the parameter shadows the field. After this line
            // the field holds the file's value, not the argument.
            this.licensePlate = (String)prop.get("licensePlate");
            odo = (String)prop.get("odo");
            color = (String)prop.get("color");
            state = (String)prop.get("state");
            epipodiumWeight = (String)prop.get("epipodiumWeight");
            rearAxleWeight = (String)prop.get("rearAxleWeight");
            fuel = (String)prop.get("fuel");
            // Concatenation uses the inherited Object.toString, since the toString in this class
            // takes a Context and is only an overload.
            Logger2.log("jsmith", "fillDataFromFile" + this);
            return true;
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } 
        return false;
    }

    public String getColor() { return color; }
    public String getEngineID() { return engineID; }
    public String getEpipodiumWeight() { return epipodiumWeight; }
    public String getExpireDate() { return expireDate; }
    public String getFuel() { return fuel; }
    public String getFunctionID() { return functionID; }
    public String getLicensePlate() { return licensePlate; }
    public String getMake() { return make; }
    public String getModule() { return module; }
    public String getModuleID() { return moduleID; }
    public String getOdo() { return odo; }
    public String getOriginalID() { return originalID; }
    public String getProduceDate() { return produceDate; }
    public String getRearAxleWeight() { return rearAxleWeight; }
    public String getState() { return state; }
    public String getVin() { return vin; }

    /**
     * Resolves both paths canonically, which removes '.' and '..' segments, and accepts name only
     * if the result lies strictly below folder. An empty name resolves to the folder itself and is
     * refused, because the base plus a separator is not a prefix of it. "../x" is refused the same
     * way. Any IOException during resolution counts as outside.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes all sixteen fields to the file named by the current license plate under JPCertDatas,
     * using the same keys that fillDataFromFile reads. Does nothing if the plate resolves outside
     * that folder or FileUtils.createFile returns null. IO errors are printed and otherwise
     * ignored.
     */
    public void saveToLocalStorage() {
        if (!isInsideFolder(PathUtils.getBasePath()+"JPCertDatas/", getLicensePlate())) return;
        File file=FileUtils.createFile(PathUtils.getBasePath()+"JPCertDatas/", getLicensePlate());
        if(file==null)return;
        
        try {
            FileOutputStream fos = new FileOutputStream(file);
            StringWriter sw = new StringWriter();
            Properties prop = new Properties();
            // Every field must be non-null when this runs, since Properties does not accept null
            // values.
            prop.setProperty("produceDate", this.produceDate);
            prop.setProperty("make", this.make);
            prop.setProperty("module", this.module);
            prop.setProperty("originalID", this.originalID);
            prop.setProperty("engineID", this.engineID);
            prop.setProperty("moduleID", this.moduleID);
            prop.setProperty("functionID", this.functionID);
            prop.setProperty("expireDate", this.expireDate);
            prop.setProperty("vin", this.vin);
            prop.setProperty("licensePlate", this.licensePlate);
            prop.setProperty("odo", this.odo);
            prop.setProperty("color", this.color);
            prop.setProperty("state", this.state);
            prop.setProperty("epipodiumWeight", this.epipodiumWeight);
            prop.setProperty("rearAxleWeight", this.rearAxleWeight);
            prop.setProperty("fuel", this.fuel);
            // Storing to a Writer keeps non-Latin characters as they are rather than escaping
            // them. store also writes a timestamp comment line, which load skips.
            prop.store(sw, null);
            // Encoded as UTF-8 to match the decoding in fillDataFromFile.
            fos.write(sw.toString().getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } 
    }

    /**
     * Setters store the value as given, null included. fillData goes through them, while
     * fillDataFromFile assigns fields directly.
     */
    public void setColor(String color) { this.color = color; }
    public void setEngineID(String engineID) { this.engineID = engineID; }
    public void setEpipodiumWeight(String epipodiumWeight) { this.epipodiumWeight = epipodiumWeight; }
    public void setExpireDate(String expireDate) { this.expireDate = expireDate; }
    public void setFuel(String fuel) { this.fuel = fuel; }
    public void setFunctionID(String functionID) { this.functionID = functionID; }
    public void setLicensePlate(String licensePlate) { this.licensePlate = licensePlate; }
    public void setMake(String make) { this.make = make; }
    public void setModule(String module) { this.module = module; }
    public void setModuleID(String moduleID) { this.moduleID = moduleID; }
    public void setOdo(String odo) { this.odo = odo; }
    public void setOriginalID(String originalID) { this.originalID = originalID; }
    public void setProduceDate(String produceDate) { this.produceDate = produceDate; }
    public void setRearAxleWeight(String rearAxleWeight) { this.rearAxleWeight = rearAxleWeight; }
    public void setState(String state) { this.state = state; }
    public void setVin(String vin) { this.vin = vin; }

    /**
     * Builds an HTML fragment in which each non-empty field becomes two <br> breaks, a bold label
     * with a full-width colon, then the value. Unlike toString, it needs no produce date, lists
     * the expire date second and leaves out the license plate. With every field empty it returns
     * an empty string.
     */
    public String toStringWithoutlicensePlate(Context ctx) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(produceDate)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_produce_date) + "：");
            builder.append("</b>");
            builder.append(produceDate);
        } 
        if (!TextUtils.isEmpty(expireDate)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_expire_date) + "：");
            builder.append("</b>");
            builder.append(expireDate);
        } 
        if (!TextUtils.isEmpty(make)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_make) + "：");
            builder.append("</b>");
            builder.append(make);
        } 
        if (!TextUtils.isEmpty(module)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_module) + "：");
            builder.append("</b>");
            builder.append(module);
        } 
        if (!TextUtils.isEmpty(originalID)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_original_id) + "：");
            builder.append("</b>");
            builder.append(originalID);
        } 
        if (!TextUtils.isEmpty(engineID)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_engine_id) + "：");
            builder.append("</b>");
            builder.append(engineID);
        } 
        if (!TextUtils.isEmpty(moduleID)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_module_id) + "：");
            builder.append("</b>");
            builder.append(moduleID);
        } 
        if (!TextUtils.isEmpty(functionID)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_function_id) + "：");
            builder.append("</b>");
            builder.append(functionID);
        } 
        if (!TextUtils.isEmpty(vin)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_vin) + "：");
            builder.append("</b>");
            builder.append(vin);
        } 
        if (!TextUtils.isEmpty(odo)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_odo) + "：");
            builder.append("</b>");
            builder.append(odo);
        } 
        if (!TextUtils.isEmpty(color)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_color) + "：");
            builder.append("</b>");
            builder.append(color);
        } 
        if (!TextUtils.isEmpty(state)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_state) + "：");
            builder.append("</b>");
            builder.append(state);
        } 
        if (!TextUtils.isEmpty(epipodiumWeight)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_epipodium_weight) + "：");
            builder.append("</b>");
            builder.append(epipodiumWeight);
        } 
        if (!TextUtils.isEmpty(rearAxleWeight)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_rearAxle_weight) + "：");
            builder.append("</b>");
            builder.append(rearAxleWeight);
        } 
        if (!TextUtils.isEmpty(fuel)) {
            builder.append("<br><br><b>");
            builder.append(ctx.getResources().getString(R.string.key_fuel) + "：");
            builder.append("</b>");
            builder.append(fuel);
        } 
        return builder.toString();
    }
}
