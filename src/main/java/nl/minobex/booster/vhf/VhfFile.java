/*
 * Reads and writes a set of components in two forms: one Huffman-compressed stream, or a directory
 * with one text file per component. The stream form is a version byte, a component count and each
 * component's bytes. These are first buffered in memory, then Huffman-coded using the byte
 * frequencies of that buffer. The code table is written ahead of the encoded bytes, so load can
 * rebuild it before reading anything else.
 */
package nl.minobex.booster.vhf;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class VhfFile {

    private static final int VERSION = 1;
    private final List<VhfComponent> components;

    public static VhfFile load(InputStream is) throws IOException {
        HuffmanInputStream his = new HuffmanInputStream(is);
        VhfFile vhfFile = new VhfFile();
        // The version byte is read through the decoder because save encodes it along with the rest
        // of the payload.
        int version = his.read();
        if(version != VERSION)
            throw new IOException("Illegal file version: " + version);
        int componentCount = VhfUtils.readInteger(his);
        for(int i = 0; i < componentCount; i++)
            vhfFile.components.add(VhfComponent.load(his));

        his.close();

        return vhfFile;
    }

    public static VhfFile load(File dir) throws IOException {
        VhfFile vhfFile = new VhfFile();
        // Each file in the directory becomes one component named after the file, in whatever order
        // listFiles returns them.
        for(File file : dir.listFiles()) {
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                vhfFile.components.add(VhfComponent.load(file.getName(), br));
            } finally {
                br.close();
            }
        }

        return vhfFile;
    }

    public VhfFile() {
        this.components = new ArrayList<VhfComponent>();
    }

    public List<VhfComponent> getComponents() {
        return components;
    }

    public void save(OutputStream os) throws IOException {
        // The payload is built fully in memory because the Huffman table needs every byte's
        // frequency before any byte can be encoded.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(VERSION);
        VhfUtils.writeInteger(baos, components.size());
        for(VhfComponent component : components)
            component.write(baos);

        baos.close();
        byte[] bytes = baos.toByteArray();
        int[] frequencies = new int[256];
        // Masking maps signed bytes to 0..255 so they index the table, e.g. byte -1 is counted at
        // 255.
        for(byte b : bytes)
            ++frequencies[toInt(b)];

        Huffman huffman = new Huffman(frequencies);
        BitWriter bits = new BitWriter(os);
        huffman.save(bits);
        for(byte b : bytes)
            huffman.encode(toInt(b), bits);

        bits.close();
    }

    public void save(File dir) throws IOException {
        for(VhfComponent component : components) {
            PrintWriter pw = new PrintWriter(new File(dir, toFileName(component.getName())));
            component.write(pw);
            pw.close();
            // PrintWriter does not throw on write failures, so checkError after close is how a
            // failed write is surfaced.
            if(pw.checkError())
                throw new IOException("Cannot write component: " + component.getName());
        }
    }

    private static int toInt(byte b) {
        return b & 0xff;
    }

    /**
     * Rejects null, ".", ".." and any name with a path separator, so each component file lands
     * directly inside the target directory.
     */
    private static String toFileName(String name) throws IOException {
        if(name == null || name.equals(".") || name.equals("..") || !new File(name).getName().equals(name))
            throw new IOException("Illegal component name: " + name);

        return name;
    }
}
