/*
 * Encodes barcodes and also fills several unrelated callback roles. The int $handle fixed at
 * construction decides what encode and zza do. With handle 0, encode picks a format-specific
 * Writer from the format's ordinal and delegates to it. With any other handle it runs a PDF417
 * pipeline inline: it parses hints, turns the contents into high-level codewords, chooses a column
 * and row count, adds error correction codewords computed modulo 929, draws rows into a GapBuffer,
 * and turns the scaled, possibly rotated array into a BitMatrix with a margin. The public
 * constants carry handles 1 to 8, for which zza returns a measurement flag value, while the
 * remaining interface methods ignore the handle entirely.
 */
package com.google.zxing;

import androidx.camera.core.CameraState$Type$EnumUnboxingLocalUtility;
import androidx.compose.ui.text.input.GapBuffer;
import androidx.media3.extractor.mp4.BoxParser$StriData;

import app.pinion.di.OnboardingModule;
import app.pinion.model.ExplorerParams$$ExternalSyntheticOutline0;

import com.google.android.gms.dynamite.zzo;
import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzagu;
import com.google.android.gms.internal.measurement.zzahn;
import com.google.android.gms.internal.measurement.zzaho;
import com.google.android.gms.internal.measurement.zzahp;
import com.google.android.gms.internal.measurement.zzaht;
import com.google.android.gms.internal.measurement.zzahu;
import com.google.android.gms.internal.measurement.zzahv;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.internal.measurement.zzaih;
import com.google.android.gms.internal.measurement.zzair;
import com.google.android.gms.internal.measurement.zzais;
import com.google.android.gms.internal.measurement.zzait;
import com.google.android.gms.internal.mlkit_common.zzru;
import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzsr;
import com.google.android.gms.measurement.internal.zzbo;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.tasks.zzb;
import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.s;
import com.google.crypto.tink.subtle.EngineWrapper;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;
import com.google.i18n.phonenumbers.metadata.source.MapBackedMetadataContainer$KeyProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.pdf417.encoder.PDF417;
import com.google.zxing.pdf417.encoder.PDF417HighLevelEncoder;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.EnumMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLSocket;

import kotlin.text.StringsKt__StringsJVMKt;

import okhttp3.Request;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter$Factory;
import okhttp3.internal.platform.android.SocketAdapter;

import okio.AsyncTimeout$Companion;
import okio.Path$Companion;

import org.json.JSONObject;

/**
 * One class implements eight interfaces, but only encode and zza look at $handle, so any instance
 * serves the other interface methods the same way.
 */
public final class MultiFormatWriter implements zzbo, ay, EngineWrapper, SettingsJsonTransform, MapBackedMetadataContainer$KeyProvider, ComponentFactory, Writer, DeferredSocketAdapter$Factory {
    /**
     * Shared instances whose handle selects the value zza returns: 1 max bundles per iteration, 2
     * attribution URI authority, 3 upload batch size, 4 notify-on-background, 7 max trigger URIs
     * at once; 5, 6 and 8 read Boolean holders.
     */
    public static final MultiFormatWriter NOTIFY_TRIGGER_URIS_ON_BACKGROUND = new MultiFormatWriter(4);
    public static final MultiFormatWriter MAX_BUNDLES_PER_ITERATION = new MultiFormatWriter(1);
    public static final MultiFormatWriter MAX_TRIGGER_URIS_AT_ONCE = new MultiFormatWriter(7);
    public static final MultiFormatWriter MAX_UPLOAD_BATCH_SIZE = new MultiFormatWriter(3);
    public static final MultiFormatWriter ATTRIBUTION_URI_AUTHORITY = new MultiFormatWriter(2);
    public static final MultiFormatWriter DEFAULT_BOOLEAN_FLAG = new MultiFormatWriter(5);
    public static final MultiFormatWriter TERTIARY_BOOLEAN_FLAG = new MultiFormatWriter(8);
    public static final MultiFormatWriter SECONDARY_BOOLEAN_FLAG = new MultiFormatWriter(6);
    /**
     * Fixed at construction. encode treats 0 as the format dispatcher and every other value, such
     * as the 16 built for ordinal 10, as the PDF417 encoder. zza maps 1 to 7 to specific flags and
     * anything else to its default branch.
     */
    public final int $handle;

    public MultiFormatWriter(int $handle) {
        this.$handle = $handle;
    }

    @Override
    public Object a() {
        return new s("IntegrityService");
    }

    @Override
    public Object create(Request request) {
        MlKitContext mlKitContext = (MlKitContext) request.get(MlKitContext.class);
        synchronized (TaskLoggerKt.class) {
            // 1 | 2 is 3, so both property bits are set and the check below passes; a clear bit
            // would add that property's name to the exception message.
            byte firelogEventType = (byte) ((byte) 1 | 2);
            if (firelogEventType != 3) {
                StringBuilder sb = new StringBuilder();
                if ((firelogEventType & 1) == 0) {
                    sb.append(" enableFirelog");
                }
                if ((firelogEventType & 2) == 0) {
                    sb.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }
            zzru key = new zzru();
            synchronized (TaskLoggerKt.class) {
                // The shared TaskLoggerKt.zza is created on first use while holding the
                // TaskLoggerKt class lock, so concurrent callers cannot create two.
                if (TaskLoggerKt.zza == null) {
                    TaskLoggerKt.zza = new zzsr(0);
                }
                zzsh instance = (zzsh) TaskLoggerKt.zza.get(key);
            }
        }
        return new OnboardingModule(1);
    }

    @Override
    public SocketAdapter create(SSLSocket sslSocket) throws NoSuchMethodException {
        // Walks from the socket's runtime class up through its superclasses and builds the adapter
        // for the first one whose simple name is exactly OpenSSLSocketImpl, so subclasses of that
        // class match as well.
        Class<?> socketClass = sslSocket.getClass();
        Class<?> cls;
        Class<?> cls2 = socketClass;
        do {
            cls = cls2;
            if (cls.getSimpleName().equals("OpenSSLSocketImpl")) {
                return new AndroidSocketAdapter(cls);
            }
            cls2 = cls.getSuperclass();
        } while (cls2 != null);
        // Running out of superclasses without a match is treated as an assertion failure, with the
        // socket's own class in the message.
        throw new AssertionError(ExplorerParams$$ExternalSyntheticOutline0.m(socketClass, "No OpenSSLSocketImpl superclass of socket of type "));
    }

    @Override
    public Settings buildFromJson(Path$Companion path$Companion, JSONObject jSONObject) {
        // The JSON is never read; every input yields the same values as defaultSettings.
        return defaultSettings(path$Companion);
    }

    public static BitMatrix bitMatrixFromBitArray(byte[][] input, int margin) {
        // The margin is added on both sides of each axis: a 10-row, 120-column input with margin
        // 30 gives a matrix 180 wide and 70 high. The input must have at least one row, since
        // input[0] sets the width for all rows.
        int doubledMargin = margin * 2;
        int height = input.length + doubledMargin;
        BitMatrix bitMatrix = new BitMatrix(input[0].length + doubledMargin, height);
        int[] bits = bitMatrix.bits;
        int length = bits.length;
        // Clearing every word first means only cells equal to 1 in the input end up set.
        for (int index = 0; index < length; index++) {
            bits[index] = 0;
        }
        // Rows are written bottom-up, inside the margin.
        int y = (height - margin) - 1;
        // With the example above, input row 0 lands at y = 70 - 30 - 1 = 39 and row 9 at y = 30,
        // so the rows fill y 30 to 39 and both margins stay clear.
        for (int row = 0; row < input.length; row++) {
            byte[] inputRow = input[row];
            for (int x = 0; x < input[0].length; x++) {
                // Only bytes exactly equal to 1 set a module; any other value leaves it clear.
                if (inputRow[x] == 1) {
                    bitMatrix.set(x + margin, y);
                }
            }
            y--;
        }
        return bitMatrix;
    }

    public static Settings defaultSettings(Path$Companion path$Companion) {
        zzo sessionData = new zzo(8);
        BoxParser$StriData boxParser$StriData = new BoxParser$StriData(true, false, false);
        // The long argument is the current time plus 3,600,000 ms, one hour after the call.
        long currentTimeMillis = System.currentTimeMillis() + 3600000;
        return new Settings(currentTimeMillis, sessionData, boxParser$StriData, 10.0d, 1.2d, 60);
    }

    @Override
    public BitMatrix encode(String contents, int format, EnumMap hints) {
        // Every failure inside the switch, checked or not, is caught below and thrown again
        // through rethrow.
        try {
            switch (this.$handle) {
                case 0: {
                    Writer writer;
                    // The format is mapped to an ordinal that picks the writer. Ordinals 9, 12 and
                    // 13, and any value outside the listed cases, fall to the default and fail
                    // with the format's name.
                    switch (CameraState$Type$EnumUnboxingLocalUtility.ordinal(format)) {
                        case 0:
                            writer = new AztecWriter(0);
                            break;
                        case 1:
                            writer = new CodaBarWriter();
                            break;
                        case 2:
                            writer = new ITFWriter(2);
                            break;
                        case 3:
                            writer = new ITFWriter(3);
                            break;
                        case 4:
                            writer = new ITFWriter(1);
                            break;
                        case 5:
                            writer = new AsyncTimeout$Companion(16);
                            break;
                        case 6:
                            writer = new EAN8Writer(0);
                            break;
                        case 7:
                            writer = new EAN8Writer(1);
                            break;
                        case 8:
                            writer = new ITFWriter(0);
                            break;
                        case 10:
                            // Ordinal 10 gets a new instance with handle 16, whose encode takes
                            // the PDF417 branch below; that branch accepts only format 11.
                            writer = new MultiFormatWriter(16);
                            break;
                        case 11:
                            writer = new AztecWriter(16);
                            break;
                        case 14:
                            writer = new zzb(21);
                            break;
                        case 15:
                            writer = new EAN8Writer(2);
                            break;
                        default:
                            throw new IllegalArgumentException("No encoder available for format ".concat(BarcodeFormat$EnumUnboxingLocalUtility.stringValueOf$6(format)));
                    }
                    // The chosen writer receives the same contents, format and hints unchanged.
                    return writer.encode(contents, format, hints);
                }
                default: {
                    // Any nonzero handle lands here and encodes PDF417 itself, so the format must
                    // be exactly 11 or an IllegalArgumentException is thrown.
                    if (format != 11) {
                        throw new IllegalArgumentException("Can only encode PDF_417, but got ".concat(BarcodeFormat$EnumUnboxingLocalUtility.stringValueOf$6(format)));
                    }
                    EncodeHintType compactHint = EncodeHintType.PDF417_COMPACT;
                    // The compact flag comes from the hint's string form. Only text that
                    // Boolean.valueOf reads as true, ignoring case, enables it, and a missing hint
                    // means false.
                    boolean compact = hints.containsKey(compactHint) ? Boolean.valueOf(hints.get(compactHint).toString()).booleanValue() : false;
                    EncodeHintType compactionHint = EncodeHintType.PDF417_COMPACTION;
                    int compaction;
                    // The compaction name must be one of four exact upper-case names, mapped to
                    // codes 1 to 4. An unknown name throws, and a missing hint gives code 1, the
                    // same as AUTO.
                    if (hints.containsKey(compactionHint)) {
                        String compactionName = hints.get(compactionHint).toString();
                        if (compactionName == null) {
                            throw new NullPointerException("Name is null");
                        }
                        if (compactionName.equals("AUTO")) {
                            compaction = 1;
                        } else if (compactionName.equals("TEXT")) {
                            compaction = 2;
                        } else if (compactionName.equals("BYTE")) {
                            compaction = 3;
                        } else if (compactionName.equals("NUMERIC")) {
                            compaction = 4;
                        } else {
                            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(compactionName));
                        }
                    } else {
                        compaction = 1;
                    }
                    EncodeHintType dimensionsHint = EncodeHintType.PDF417_DIMENSIONS;
                    if (hints.containsKey(dimensionsHint)) {
                        // Any dimensions hint is rejected.
                        hints.get(dimensionsHint).getClass();
                        throw new ClassCastException();
                    }
                    EncodeHintType marginHint = EncodeHintType.MARGIN;
                    // Margin defaults to 30 and the error correction level to 2. Both are parsed
                    // from the hint's string form, so a non-numeric value throws
                    // NumberFormatException.
                    int margin = hints.containsKey(marginHint) ? Integer.parseInt(hints.get(marginHint).toString()) : 30;
                    EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
                    int errorCorrectionLevel = hints.containsKey(errorCorrectionHint) ? Integer.parseInt(hints.get(errorCorrectionHint).toString()) : 2;
                    EncodeHintType characterSetHint = EncodeHintType.CHARACTER_SET;
                    // An unknown charset name makes Charset.forName throw; without the hint the
                    // encoding stays null and the default is substituted below.
                    Charset encoding = hints.containsKey(characterSetHint) ? Charset.forName(hints.get(characterSetHint).toString()) : null;
                    if (errorCorrectionLevel < 0 || errorCorrectionLevel > 8) {
                        throw new IllegalArgumentException("Error correction level must be between 0 and 8!");
                    }
                    // Each level doubles the count: level 0 gives 2 error correction codewords,
                    // the default level 2 gives 8 and level 8 gives 512.
                    int errorCorrectionCodeWords = 1 << (errorCorrectionLevel + 1);
                    byte[] textMixedRaw = PDF417HighLevelEncoder.TEXT_MIXED_RAW;
                    StringBuilder sb = new StringBuilder(contents.length());
                    Charset defaultEncoding = PDF417HighLevelEncoder.DEFAULT_ENCODING;
                    // Only a charset that differs from the default and is known to CharacterSetECI
                    // adds an ECI prefix; a charset not found in NAME_TO_ECI adds nothing.
                    if (encoding == null) {
                        encoding = defaultEncoding;
                    } else if (!defaultEncoding.equals(encoding)) {
                        String name = encoding.name();
                        CharacterSetECI characterSetECI = (CharacterSetECI) CharacterSetECI.NAME_TO_ECI.get(name);
                        if (characterSetECI != null) {
                            // Only the first ECI value is used. Below 900 it takes two chars, 927
                            // then the number. Up to 810899 it takes three: 926, the quotient by
                            // 900 minus one, and the remainder, so ECI 1000 becomes 926, 0, 100.
                            int eciNumber = characterSetECI.values[0];
                            if (eciNumber >= 0 && eciNumber < 900) {
                                sb.append((char) 927);
                                sb.append((char) eciNumber);
                            } else if (eciNumber < 810900) {
                                sb.append((char) 926);
                                sb.append((char) ((eciNumber / 900) - 1));
                                sb.append((char) (eciNumber % 900));
                            } else {
                                if (eciNumber >= 811800) {
                                    throw new WriterException("ECI number not in valid range from 0..811799, but was " + eciNumber);
                                }
                                sb.append((char) 925);
                                sb.append((char) (810900 - eciNumber));
                            }
                        }
                    }
                    int length = contents.length();
                    // Ordinal 1 encodes everything as text, 2 as bytes and 3 as numeric; any other
                    // ordinal runs the automatic loop below.
                    int compactionOrdinal = CameraState$Type$EnumUnboxingLocalUtility.ordinal(compaction);
                    if (compactionOrdinal != 1) {
                        if (compactionOrdinal != 2) {
                            if (compactionOrdinal != 3) {
                                // Automatic compaction: switch between numeric, text and byte modes.
                                int position = 0;
                                // encodingMode tracks the current mode, set below as 0 text, 1
                                // byte and 2 numeric. It lets the text branch emit the 900 latch
                                // only when leaving another mode, and it is passed to
                                // encodeBinary. textSubMode holds what encodeText returned last
                                // and is reset whenever another mode interrupts text.
                                int encodingMode = 0;
                                int textSubMode = 0;
                                while (position < length) {
                                    int contentsLength = contents.length();
                                    int numericCount;
                                    // Counts consecutive digits starting at position; for
                                    // "1234567890123AB" at position 0 the count is 13.
                                    if (position < contentsLength) {
                                        char digit = contents.charAt(position);
                                        int index = position;
                                        numericCount = 0;
                                        while (digit >= '0' && digit <= '9' && index < contentsLength) {
                                            numericCount++;
                                            if (++index < contentsLength) {
                                                digit = contents.charAt(index);
                                            }
                                        }
                                    } else {
                                        numericCount = 0;
                                    }
                                    // A run of 13 or more digits goes to numeric mode: latch 902,
                                    // encode exactly that run, then continue after it.
                                    if (numericCount >= 13) {
                                        sb.append((char) 902);
                                        PDF417HighLevelEncoder.encodeNumeric(position, numericCount, contents, sb);
                                        position += numericCount;
                                        textSubMode = 0;
                                        encodingMode = 2;
                                        continue;
                                    }
                                    // Measures how many characters from position text mode can
                                    // take: tab, newline, carriage return and printable ASCII 32
                                    // to 126. It stops before any run of 13 or more digits, while
                                    // shorter digit runs count as text.
                                    int textLength = contents.length();
                                    int textIndex = position;
                                    int textCount;
                                    while (true) {
                                        if (textIndex < textLength) {
                                            char current = contents.charAt(textIndex);
                                            int digitCount = 0;
                                            while (digitCount < 13 && current >= '0' && current <= '9' && textIndex < textLength) {
                                                digitCount++;
                                                if (++textIndex < textLength) {
                                                    current = contents.charAt(textIndex);
                                                }
                                            }
                                            if (digitCount >= 13) {
                                                // textIndex has already moved past the 13 digits, so
                                                // they are subtracted to end the text run just
                                                // before them. For "AB" followed by 13 digits,
                                                // textCount is 15 - 0 - 13 = 2.
                                                textCount = textIndex - position - digitCount;
                                                break;
                                            }
                                            if (digitCount > 0) {
                                                continue;
                                            }
                                            char textChar = contents.charAt(textIndex);
                                            if (textChar == '\t' || textChar == '\n' || textChar == '\r' || (textChar >= ' ' && textChar <= '~')) {
                                                textIndex++;
                                                continue;
                                            }
                                        }
                                        textCount = textIndex - position;
                                        break;
                                    }
                                    // Fewer than 5 text-encodable characters switch to byte mode,
                                    // unless the digit run counted from here equals the whole
                                    // input length.
                                    if (textCount < 5 && numericCount != length) {
                                        CharsetEncoder encoder = encoding.newEncoder();
                                        int byteLength = contents.length();
                                        int byteEnd;
                                        // Extends the byte run until a run of 13 digits starts or
                                        // the input ends. Every character it covers must be
                                        // encodable in the chosen charset, or a WriterException
                                        // names it.
                                        for (byteEnd = position; byteEnd < byteLength; byteEnd++) {
                                            char current = contents.charAt(byteEnd);
                                            int digitCount = 0;
                                            int lookahead;
                                            for (; digitCount < 13 && current >= '0' && current <= '9'; current = contents.charAt(lookahead)) {
                                                digitCount++;
                                                lookahead = byteEnd + digitCount;
                                                if (lookahead >= byteLength) {
                                                    break;
                                                }
                                            }
                                            if (digitCount >= 13) {
                                                break;
                                            }
                                            char byteChar = contents.charAt(byteEnd);
                                            if (!encoder.canEncode(byteChar)) {
                                                throw new WriterException("Non-encodable character detected: " + byteChar + " (Unicode: " + ((int) byteChar) + ")");
                                            }
                                        }
                                        int byteCount = byteEnd - position;
                                        // Forcing at least one character makes position advance on
                                        // every pass, so the loop cannot stall.
                                        if (byteCount == 0) {
                                            byteCount = 1;
                                        }
                                        int nextPosition = position + byteCount;
                                        // The run is converted with the chosen charset, so one
                                        // character can yield several bytes.
                                        byte[] bytes = contents.substring(position, nextPosition).getBytes(encoding);
                                        // A lone byte while in text mode is passed with mode 0 and
                                        // leaves encodingMode at text, so following text needs no
                                        // new 900 latch. Otherwise the run is encoded with the
                                        // current mode, and byte mode becomes current.
                                        if (bytes.length == 1 && encodingMode == 0) {
                                            PDF417HighLevelEncoder.encodeBinary(1, 0, sb, bytes);
                                        } else {
                                            PDF417HighLevelEncoder.encodeBinary(bytes.length, encodingMode, sb, bytes);
                                            encodingMode = 1;
                                            textSubMode = 0;
                                        }
                                        position = nextPosition;
                                    } else {
                                        // Entering text from byte or numeric mode emits the 900
                                        // latch and restarts at submode 0. encodeText returns the
                                        // submode it ended in, which carries into the next text
                                        // run.
                                        if (encodingMode != 0) {
                                            sb.append((char) 900);
                                            textSubMode = 0;
                                            encodingMode = 0;
                                        }
                                        textSubMode = PDF417HighLevelEncoder.encodeText(contents, position, textCount, sb, textSubMode);
                                        position += textCount;
                                    }
                                }
                            } else {
                                // Numeric compaction latches 902 once and encodes the whole input
                                // from index 0 in one call.
                                sb.append((char) 902);
                                PDF417HighLevelEncoder.encodeNumeric(0, length, contents, sb);
                            }
                        } else {
                            // Byte compaction converts the whole string with the chosen charset
                            // and encodes it in one call with mode 1.
                            byte[] bytes = contents.getBytes(encoding);
                            PDF417HighLevelEncoder.encodeBinary(bytes.length, 1, sb, bytes);
                        }
                    } else {
                        PDF417HighLevelEncoder.encodeText(contents, 0, length, sb, 0);
                    }
                    String highLevel = sb.toString();
                    // Each char of highLevel is one codeword, so its length is the source codeword
                    // count.
                    int sourceCodeWords = highLevel.length();
                    int[] dimension = null;
                    float bestRatio = 0.0f;
                    // Tries 2 to 30 columns. The total adds one length codeword and the error
                    // correction codewords, and rows are the rounded-up quotient. 17 * columns +
                    // 69 is the full row width drawn below (17 start, 17 per indicator and column,
                    // 18 stop). The ratio nearest 3 wins, and a tie goes to more columns. With 10
                    // source codewords at level 2 the total is 19: 2 columns give 10 rows and
                    // ratio 1.84, 3 give 7 rows and 3.06, 4 give 5 rows and 4.89, so 3 by 7 is
                    // chosen.
                    for (int columns = 2; columns <= 30; columns++) {
                        int totalCodeWords = sourceCodeWords + 1 + errorCorrectionCodeWords;
                        int rowCount = totalCodeWords / columns;
                        if (columns * (rowCount + 1) < totalCodeWords + columns) {
                            rowCount++;
                        }
                        // More columns only lower the row count, so the search stops once fewer
                        // than 2 rows are needed; layouts over 30 rows are skipped.
                        if (rowCount < 2) {
                            break;
                        }
                        if (rowCount <= 30) {
                            float ratio = ((columns * 17) + 69) * 0.357f / (rowCount * 2.0f);
                            if (dimension == null || !(Math.abs(ratio - 3.0f) > Math.abs(bestRatio - 3.0f))) {
                                dimension = new int[]{columns, rowCount};
                                bestRatio = ratio;
                            }
                        }
                    }
                    // When no column count gave at most 30 rows, 2 by 2 is used only if two
                    // columns would need fewer than two rows, that is, rounded-up total / 2 < 2.
                    // Otherwise the message does not fit.
                    if (dimension == null) {
                        int totalCodeWords = sourceCodeWords + 1 + errorCorrectionCodeWords;
                        int halfRows = totalCodeWords / 2;
                        int roundedRows = halfRows + 1;
                        if ((roundedRows * 2 < totalCodeWords + 2 ? roundedRows : halfRows) < 2) {
                            dimension = new int[]{2, 2};
                        }
                    }
                    if (dimension == null) {
                        throw new WriterException("Unable to fit message in columns");
                    }
                    int cols = dimension[0];
                    int rows = dimension[1];
                    // Capacity is the data part of the grid. In the 3 by 7 example, 21 - 8 = 13
                    // slots hold the length codeword, the 10 source codewords and 2 pad codewords
                    // of 900.
                    int capacity = (cols * rows) - errorCorrectionCodeWords;
                    int pad;
                    if (capacity > sourceCodeWords + 1) {
                        pad = capacity - sourceCodeWords - 1;
                    } else {
                        pad = 0;
                    }
                    // The limit counts source, length and error correction codewords together
                    // against 929.
                    if (sourceCodeWords + errorCorrectionCodeWords + 1 > 929) {
                        throw new WriterException("Encoded message contains too many code words, message too big (" + contents.length() + " bytes)");
                    }
                    int dataLength = sourceCodeWords + pad + 1;
                    StringBuilder sb5 = new StringBuilder(dataLength);
                    // The first data codeword is the data length including itself: 10 + 2 + 1 = 13
                    // in the example.
                    sb5.append((char) dataLength);
                    sb5.append(highLevel);
                    for (int padIndex = 0; padIndex < pad; padIndex++) {
                        sb5.append((char) 900);
                    }
                    String dataCodewords = sb5.toString();
                    if (errorCorrectionLevel < 0 || errorCorrectionLevel > 8) {
                        throw new IllegalArgumentException("Error correction level must be between 0 and 8!");
                    }
                    char[] ecCodewords = new char[errorCorrectionCodeWords];
                    int dataCount = dataCodewords.length();
                    // Error correction is the remainder of polynomial division modulo 929. Each
                    // data codeword is added to the highest register, and every register shifts up
                    // after subtracting that sum times its coefficient for the chosen level.
                    for (int dataIndex = 0; dataIndex < dataCount; dataIndex++) {
                        int t1 = (ecCodewords[errorCorrectionCodeWords - 1] + dataCodewords.charAt(dataIndex)) % 929;
                        for (int ecIndex = errorCorrectionCodeWords - 1; ecIndex > 0; ecIndex--) {
                            ecCodewords[ecIndex] = (char) ((ecCodewords[ecIndex - 1] + (929 - ((PDF417.EC_COEFFICIENTS[errorCorrectionLevel][ecIndex] * t1) % 929))) % 929);
                        }
                        ecCodewords[0] = (char) ((929 - ((t1 * PDF417.EC_COEFFICIENTS[errorCorrectionLevel][0]) % 929)) % 929);
                    }
                    StringBuilder sb6 = new StringBuilder(errorCorrectionCodeWords);
                    // Nonzero remainders are negated modulo 929 and appended from the highest
                    // register down, so the string ends with register 0.
                    for (int ecIndex = errorCorrectionCodeWords - 1; ecIndex >= 0; ecIndex--) {
                        if (ecCodewords[ecIndex] != 0) {
                            ecCodewords[ecIndex] = (char) (929 - ecCodewords[ecIndex]);
                        }
                        sb6.append(ecCodewords[ecIndex]);
                    }
                    String errorCorrection = sb6.toString();
                    GapBuffer gapBuffer = new GapBuffer(rows, cols);
                    // For a layout from the search, cols * rows equals the number of data plus
                    // error correction codewords, so codewordIndex ends exactly at the string's
                    // end.
                    String fullCodewords = dataCodewords + errorCorrection;
                    int codewordIndex = 0;
                    for (int row = 0; row < rows; row++) {
                        // Rows cycle through three clusters; the cluster picks both the codeword
                        // table and which values the left and right indicators carry.
                        int cluster = row % 3;
                        gapBuffer.capacity++;
                        // Start pattern
                        PDF417.encodeChar(130728, 17, gapBuffer.getCurrentRow());
                        // Indicators encode (rows - 1) / 3, cols - 1 and level * 3 + (rows - 1) %
                        // 3, offset by 30 for each group of three rows. With 7 rows, 3 columns and
                        // level 2: row 0 has left 2 and right 2, row 1 left 6 and right 2, row 2
                        // left 2 and right 6.
                        int rowBase = (row / 3) * 30;
                        int leftIndicator;
                        int rightIndicator;
                        if (cluster == 0) {
                            leftIndicator = ((rows - 1) / 3) + rowBase;
                            rightIndicator = (cols - 1) + rowBase;
                        } else if (cluster == 1) {
                            leftIndicator = (errorCorrectionLevel * 3) + rowBase + ((rows - 1) % 3);
                            rightIndicator = rowBase + ((rows - 1) / 3);
                        } else {
                            leftIndicator = (cols - 1) + rowBase;
                            rightIndicator = (errorCorrectionLevel * 3) + rowBase + ((rows - 1) % 3);
                        }
                        int[][] codewordTable = PDF417.CODEWORD_TABLE;
                        PDF417.encodeChar(codewordTable[cluster][leftIndicator], 17, gapBuffer.getCurrentRow());
                        for (int column = 0; column < cols; column++) {
                            // Each codeword value indexes the cluster's table, and the entry is
                            // drawn as 17 modules.
                            PDF417.encodeChar(codewordTable[cluster][fullCodewords.charAt(codewordIndex)], 17, gapBuffer.getCurrentRow());
                            codewordIndex++;
                        }
                        if (compact) {
                            // Compact form ends with a single stop bar.
                            PDF417.encodeChar(260649, 1, gapBuffer.getCurrentRow());
                        } else {
                            // The full form draws the right indicator and then an 18-module stop
                            // pattern.
                            PDF417.encodeChar(codewordTable[cluster][rightIndicator], 17, gapBuffer.getCurrentRow());
                            PDF417.encodeChar(260649, 18, gapBuffer.getCurrentRow());
                        }
                    }
                    // The unit-scale matrix is used to measure shape and is returned as is when no
                    // larger scale fits. A matrix taller than wide is rotated first.
                    byte[][] scaledMatrix = gapBuffer.getScaledMatrix(1, 4);
                    boolean rotated = scaledMatrix[0].length < scaledMatrix.length;
                    if (rotated) {
                        scaledMatrix = rotateArray(scaledMatrix);
                    }
                    // scale is the largest integer keeping both sides within 200; a symbol 120
                    // modules wide gives 200 / 120 = 1, so the unit matrix is kept. Above 1, a
                    // fresh matrix is built at scale by scale * 4 and rotated whenever the first
                    // one was.
                    int scale = Math.min(200 / scaledMatrix[0].length, 200 / scaledMatrix.length);
                    return scale > 1 ? bitMatrixFromBitArray(rotated ? rotateArray(gapBuffer.getScaledMatrix(scale, scale << 2)) : gapBuffer.getScaledMatrix(scale, scale << 2), margin) : bitMatrixFromBitArray(scaledMatrix, margin);
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws the caught object itself, so callers see the original exception type,
            // WriterException included, without encode declaring it. The throw keyword only
            // satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Without a provider, Cipher.getInstance searches the installed providers; otherwise only
        // the given one is asked.
        return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
    }

    @Override
    public Object getKeyOf(Phonemetadata$PhoneMetadata metadata) {
        // Metadata is keyed by its country code, boxed as an Integer.
        return Integer.valueOf(metadata.countryCode_);
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Matches on the runtime class name prefix, case-sensitive, so only classes in
        // com.google.android.gms.org.conscrypt or its subpackages qualify.
        return StringsKt__StringsJVMKt.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public Object zza() {
        // Reading the flag lists forces their holder classes to initialize.
        switch (this.$handle) {
            case 1: {
                List flagList = zzfy.zzbk;
                zzags.zza.get();
                // The Long flag value is narrowed to int before boxing.
                return Integer.valueOf((int) ((Long) zzagu.zza.zzb(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue());
            }
            case 2: {
                List flagList = zzfy.zzbk;
                zzags.zza.get();
                return (String) zzagu.zza.zzd("measurement.rb.attribution.uri_authority", 56, "google-analytics.com").get();
            }
            case 3: {
                List flagList = zzfy.zzbk;
                zzags.zza.get();
                return Integer.valueOf((int) ((Long) zzagu.zza.zzb(75, 65536L, "measurement.upload.max_batch_size").get()).longValue());
            }
            case 4: {
                List flagList = zzfy.zzbk;
                zzags.zza.get();
                return (Boolean) zzagu.zza.zza(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            }
            case 5: {
                List flagList = zzfy.zzbk;
                zzaho instance = (zzaho) zzahn.zza.zzb.instance;
                return (Boolean) zzahp.zzc.get();
            }
            case 6: {
                List flagList = zzfy.zzbk;
                zzais instance = (zzais) zzair.zza.zzb.instance;
                return (Boolean) zzait.zza.get();
            }
            case 7: {
                List flagList = zzfy.zzbk;
                zzaif.zza.get();
                // Handle 7 reads through zzaih.zza, with true as the default.
                return (Boolean) zzaih.zza.zza(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
            }
            // Handle 8 and any other value, including 0 and 16, return the Boolean read from
            // zzahv.zza.
            default: {
                zzahu instance = (zzahu) zzaht.zza.zzb.instance;
                boolean booleanValue = (Boolean) zzahv.zza.get();
                return new Boolean(booleanValue);
            }
        }
    }

    /**
     * Returns a new array with the dimensions swapped, turned a quarter turn clockwise. Cell (row,
     * column) moves to (column, rows - 1 - row), so a 2 by 3 array becomes 3 by 2 and input[0][0]
     * goes to rotated[0][1].
     */
    public static byte[][] rotateArray(byte[][] bitarray) {
        byte[][] rotated = (byte[][]) Array.newInstance((Class<?>) Byte.TYPE, bitarray[0].length, bitarray.length);
        for (int row = 0; row < bitarray.length; row++) {
            int targetColumn = (bitarray.length - row) - 1;
            for (int column = 0; column < bitarray[0].length; column++) {
                rotated[column][targetColumn] = bitarray[row][column];
            }
        }
        return rotated;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure means this cast performs no check at run time, so any Throwable, checked
        // or not, is thrown as the same object.
        throw (T) thrown;
    }
}
