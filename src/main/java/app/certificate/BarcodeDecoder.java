/*
 * Holds shared ZXing decode hints and turns a decoded barcode Result into readable text when the
 * scanned bytes may be UTF-8, GBK or GB2312. fixCharset is the entry point. It tests which
 * charsets can encode the text ZXing already produced. It then either re-reads that text as GB2312
 * or rebuilds it from the raw byte segments through decodeSegments, which picks UTF-8 or GBK for
 * each segment by checking the byte structure. Neither method keeps state between calls.
 */
package app.certificate;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import com.google.zxing.DecodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

public final class BarcodeDecoder {
    /**
     * Built once in the static block and shared by every caller. It limits decoding to the listed
     * one- and two-dimensional formats and names UTF-8 as the character set hint.
     */
    public static final EnumMap decodeHints;
    static {
        EnumMap hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        ArrayList<BarcodeFormat> possibleFormats = new ArrayList<BarcodeFormat>();
        possibleFormats.add(BarcodeFormat.AZTEC);
        possibleFormats.add(BarcodeFormat.CODABAR);
        possibleFormats.add(BarcodeFormat.CODE_39);
        possibleFormats.add(BarcodeFormat.CODE_93);
        possibleFormats.add(BarcodeFormat.CODE_128);
        possibleFormats.add(BarcodeFormat.DATA_MATRIX);
        possibleFormats.add(BarcodeFormat.EAN_8);
        possibleFormats.add(BarcodeFormat.EAN_13);
        possibleFormats.add(BarcodeFormat.ITF);
        possibleFormats.add(BarcodeFormat.MAXICODE);
        possibleFormats.add(BarcodeFormat.PDF_417);
        possibleFormats.add(BarcodeFormat.QR_CODE);
        possibleFormats.add(BarcodeFormat.RSS_14);
        possibleFormats.add(BarcodeFormat.RSS_EXPANDED);
        possibleFormats.add(BarcodeFormat.UPC_A);
        possibleFormats.add(BarcodeFormat.UPC_E);
        possibleFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        decodeHints = hints;
    }

    /**
     * Returns result.getText() unchanged when there is no metadata or no BYTE_SEGMENTS entry.
     * Otherwise it decodes each raw segment on its own and joins them in order, so a code that
     * mixes UTF-8 and GBK segments still reads correctly.
     */
    public static String decodeSegments(Result result) {
        StringBuffer sb = new StringBuffer();
        List<byte[]> codeSegments = result.getResultMetadata() == null ? null
                : (List<byte[]>)result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        if (codeSegments == null) {
            return result.getText();
        }
        for(int i=0; i < codeSegments.size(); i++) {
            byte[] segmentBytes = codeSegments.get(i);
            boolean isUTF8 = true;
            try {
                // Check whether the segment is well-formed UTF-8; otherwise it is read as GBK
                for(int j=0;j<segmentBytes.length;j++){
                    byte b = segmentBytes[j];
                    // Bytes below 0x80 are ASCII and read the same in both charsets, so only a
                    // byte with the high bit set starts the multi-byte checks below.
                    if ((b & 0x80) != 0) {
                        // A lead byte 110xxxxx needs one continuation byte of the form 10xxxxxx.
                        // For example, C3 A9 passes because A9 & 0xC0 == 0x80. A lead at the last
                        // index runs past the end and marks the segment as not UTF-8.
                        if ((b&0xC0) == 0xC0&&(b&0x20) != 0x20) {
                            j++;
                            if(j >= segmentBytes.length){
                                isUTF8 = false;
                                break;
                            }
                            if((segmentBytes[j]&0x80) != 0x80 || (segmentBytes[j]&0x40) != 0x00){
                                isUTF8 = false;
                                break;
                            }
                        }else if((b &0xE0) == 0xE0&&(b&0x10) != 0x10){
                            j += 2;
                            if(j >= segmentBytes.length){
                                isUTF8 = false;
                                break;
                            }
                            for(int k = j-1;k<j+1;k++){
                                if((segmentBytes[k]&0x80) != 0x80 || (segmentBytes[k]&0x40) != 0x00){
                                    isUTF8 = false;
                                    break;
                                }
                            }
                            if(!isUTF8){break;}
                        }else if((b&0xF0) == 0xF0&&(b&0x8) != 0x8){
                            j += 3;
                            if(j >= segmentBytes.length){
                                isUTF8 = false;
                                break;
                            }
                            for(int k = j-2;k<j+1;k++){
                                if((segmentBytes[k]&0x80) != 0x80 || (segmentBytes[k]&0x40) != 0x00){
                                    isUTF8 = false;
                                    break;
                                }
                            }
                            if(!isUTF8){break;}
                        }else{
                            isUTF8 = false;
                            break;
                        }
                    }
                }

                // The breaks above only end the scan. The whole segment, not just its tail, is
                // then decoded with the chosen charset.
                if (isUTF8) {
                    sb.append(new String(segmentBytes, "utf-8"));
                } else
                    sb.append(new String(segmentBytes, "GBK"));

            } catch (UnsupportedEncodingException e1) {
                // If the named charset is unsupported, that segment is left out and the remaining
                // segments are still decoded.
                e1.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Picks a path only from the charset checks on text. Text that fits ISO-8859-1 is treated as
     * GB2312 bytes that were read as Latin-1 and is decoded again. Other text is replaced by the
     * segment decoding of result. An empty string fits ISO-8859-1 and comes back empty.
     */
    public static String fixCharset(String text, Result result) {
        try {
            boolean isISO8859_1 = Charset.forName("ISO-8859-1").newEncoder().canEncode(text);
            // UTF-8 can encode any well-formed string, so this branch covers nearly all
            // non-Latin-1 text. A string with an unpaired surrogate fails both checks and is
            // returned as given.
            boolean isUTF8 = Charset.forName("utf-8").newEncoder().canEncode(text);

            // Latin-1 text is re-read as GB2312; other text is rebuilt from the raw byte segments
            if (isISO8859_1) {
                text = new String(text.getBytes("ISO-8859-1"), "GB2312");

            } else if (isUTF8) {
                text = decodeSegments(result);
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A missing charset yields an empty string rather than the undecoded text.
            text = "";
        }

        return text;
    }
}
