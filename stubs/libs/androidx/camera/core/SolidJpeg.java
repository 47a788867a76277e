// Part of the CameraX stand-in (not a library class): writes the stand-in camera's pictures, a
// baseline JPEG of one plain colour at the size asked for. Every 8x8 block of a one-colour image
// holds only its DC term, so the file is a header, two tiny Huffman tables and a few bits a block.
package androidx.camera.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class SolidJpeg {
    private SolidJpeg() {}

    static void write(OutputStream out, int width, int height, int argb) throws IOException {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        double y = 0.299 * r + 0.587 * g + 0.114 * b;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        // With every quantiser 1, the DC term of a flat block is 8 * (level - 128).
        int[] dc = {dcOf(y), dcOf(cb), dcOf(cr)};

        ByteArrayOutputStream h = new ByteArrayOutputStream();
        marker(h, 0xD8);
        // APP0 JFIF 1.01, no density, no thumbnail
        segment(h, 0xE0, new byte[] {'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0});
        byte[] dqt = new byte[65];
        for (int i = 1; i < 65; i++) dqt[i] = 1; // table 0, 8-bit, all ones
        segment(h, 0xDB, dqt);
        segment(h, 0xC0, new byte[] {8, (byte) (height >> 8), (byte) height, (byte) (width >> 8), (byte) width,
                3, 1, 0x11, 0, 2, 0x11, 0, 3, 0x11, 0});
        // DC table 0: categories 0..11, all with 4-bit codes (code = category)
        byte[] dht = new byte[1 + 16 + 12];
        dht[0] = 0x00;
        dht[1 + 3] = 12;
        for (int i = 0; i < 12; i++) dht[17 + i] = (byte) i;
        segment(h, 0xC4, dht);
        // AC table 0: end-of-block only, code "0"
        byte[] aht = new byte[1 + 16 + 1];
        aht[0] = 0x10;
        aht[1] = 1;
        aht[17] = 0x00;
        segment(h, 0xC4, aht);
        segment(h, 0xDA, new byte[] {3, 1, 0x00, 2, 0x00, 3, 0x00, 0, 63, 0});
        out.write(h.toByteArray());

        BitWriter bits = new BitWriter(out);
        int mcus = ((width + 7) / 8) * ((height + 7) / 8);
        for (int m = 0; m < mcus; m++) {
            for (int c = 0; c < 3; c++) {
                int diff = m == 0 ? dc[c] : 0;
                int cat = diff == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(Math.abs(diff));
                bits.put(cat, 4);
                if (cat > 0) bits.put(diff < 0 ? diff + (1 << cat) - 1 : diff, cat);
                bits.put(0, 1); // end of block
            }
        }
        bits.flush();
        out.write(0xFF);
        out.write(0xD9);
    }

    private static int dcOf(double level) {
        int v = (int) Math.round(level);
        v = Math.max(0, Math.min(255, v));
        return 8 * (v - 128);
    }

    private static void marker(ByteArrayOutputStream out, int code) {
        out.write(0xFF);
        out.write(code);
    }

    private static void segment(ByteArrayOutputStream out, int code, byte[] body) {
        marker(out, code);
        int len = body.length + 2;
        out.write(len >> 8);
        out.write(len);
        out.write(body, 0, body.length);
    }

    /** Entropy-coded bits, most significant first, with a 0x00 stuffed after each 0xFF. */
    private static final class BitWriter {
        private final OutputStream out;
        private final byte[] buf = new byte[8192];
        private int n;
        private int acc;
        private int count;

        BitWriter(OutputStream out) {
            this.out = out;
        }

        void put(int value, int length) throws IOException {
            for (int i = length - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++count == 8) emit();
            }
        }

        private void emit() throws IOException {
            if (n + 2 > buf.length) drain();
            buf[n++] = (byte) acc;
            if ((acc & 0xFF) == 0xFF) buf[n++] = 0;
            acc = 0;
            count = 0;
        }

        void flush() throws IOException {
            while (count != 0) put(1, 1); // pad the last byte with ones
            drain();
        }

        private void drain() throws IOException {
            out.write(buf, 0, n);
            n = 0;
        }
    }
}
