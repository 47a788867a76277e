/*
 * Compose visual transformation that shows the raw typed characters inside a text mask and maps
 * cursor offsets between the raw and masked text. filter picks a concrete mask, switching some
 * masks by input length or content, and copies its pattern into the pattern field. It then inserts
 * the pattern's literal characters before each typed character that reaches them. The returned
 * offset mapping reads that same field and counts '9' and 'A' placeholders to translate positions.
 */
package app.pinion.utils.form;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import app.pinion.utils.TextMasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

public final class MaskVisualTransformation implements VisualTransformation {

    public final TextMasks mask;
    /**
     * Set on every filter call and read by the offset mapping afterwards, so the mapping follows
     * the most recent filter.
     */
    public String pattern;

    public MaskVisualTransformation(TextMasks mask) {
        this.mask = mask;
        this.pattern = "";
    }

    @Override
    public final TransformedText filter(AnnotatedString androidxComposeUiTextAnnotatedString) {

        Intrinsics.checkNotNullParameter(androidxComposeUiTextAnnotatedString, "text");
        TextMasks textMask = mask;
        switch (textMask.ordinal()) {
            case 2:
                // Raw length decides the phone mask: 11 or more characters selects Mobile, 10 or
                // fewer selects Landline.
                textMask = androidxComposeUiTextAnnotatedString.getText().length() > 10 ? TextMasks.Mobile : TextMasks.Landline;
                break;
            case 5:
                // Likewise, 12 or more characters selects CNPJ, and 11 or fewer selects CPF.
                textMask = androidxComposeUiTextAnnotatedString.getText().length() > 11 ? TextMasks.CNPJ : TextMasks.CPF;
                break;
            case 9:
                // A letter in the fifth position (AAA9A99) selects MercosulCarPlate. Shorter input
                // stays on CarPlate.
                if (androidxComposeUiTextAnnotatedString.getText().length() >= 5 && Character.isLetter(androidxComposeUiTextAnnotatedString.getText().charAt(4))) {
                    textMask = TextMasks.MercosulCarPlate;
                } else {
                    textMask = TextMasks.CarPlate;
                }
        }
        this.pattern = textMask.pattern;
        IntProgression indices = StringsKt.getIndices(this.pattern);
        // Indices of the literal mask characters (anything but the '9' and 'A' placeholders)
        List toMutableList = new ArrayList();
        Iterator it = indices.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            boolean r6;
            if (pattern.charAt(((Number) next).intValue()) != '9' && pattern.charAt(((Number) next).intValue()) != 'A') {
                r6 = true;
            } else {
                r6 = false;
            }
            if (r6) {
                toMutableList.add(next);
            }
        }

        int keyword = 0;
        String maskedNumber = "";
        for (int i = 0; i < androidxComposeUiTextAnnotatedString.length(); i++) {
            char charAt = androidxComposeUiTextAnnotatedString.charAt(i);
            // Literals are added only just before the next typed character. With a pattern like
            // 99-99, the input 1234 shows 12-34, but 12 shows 12 with no trailing dash. Typing
            // past the end of the pattern appends characters without literals.
            while (toMutableList.contains(keyword)) {
                char maskSymbol = pattern.charAt(keyword);
                maskedNumber += "" + maskSymbol;
                keyword++;
            }
            maskedNumber += "" + charAt;
            keyword++;
        }

        AnnotatedString annotatedString = new AnnotatedString(maskedNumber, CollectionsKt.emptyList(), CollectionsKt.emptyList());
        return new TransformedText(annotatedString, new OffsetMapping() {
            @Override
            public final int originalToTransformed(int offset) {
                int off = Math.abs(offset);
                if (off == 0) {
                    return 0;
                }
                String m = pattern;
                int length = m.length();
                int start = 0;
                for (int i = 0; i < length; i++) {
                    char charAt = m.charAt(i);
                    if (charAt == '9' || charAt == 'A') {
                        start++;
                    }
                    if (!(start < off)) {
                        m = m.substring(0, i);
                        Intrinsics.checkNotNullExpressionValue(m, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        break;
                    }
                }
                // The result counts the pattern characters before the off-th placeholder, plus
                // one. With 99-99 and offset 3, the loop stops at index 3, m becomes 99-, and 4 is
                // returned, the spot after 12-3. An offset past all placeholders returns the
                // pattern length plus one.
                return m.length() + 1;
            }

            @Override
            public final int transformedToOriginal(int offset) {
                // Counts the placeholders among the first pos pattern characters: with 99-99,
                // offset 4 in 12-34 covers 99-9 and maps back to 3.
                int pos = Math.abs(offset);
                int count = 0;
                CharSequence sequence = StringsKt.take(pattern, pos);
                for (int i = 0; i < sequence.length(); i++) {
                    char charAt = sequence.charAt(i);
                    if (charAt == '9' || charAt == 'A') {
                        count++;
                    }
                }
                return count;
            }
        });
    }
}
