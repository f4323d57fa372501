/*
 * Draws a bottom-left overlay panel with a title and four lines: uptime, the task manager's
 * current task, the plugin's item count with its hourly rate, and its total value with its hourly
 * rate. Nothing is drawn while the plugin's paint is disabled. Every label and format string comes
 * from the static lcon array, filled once in the static initializer by three decoding helpers that
 * read positions and parameters from the int array con. getHourlyRate scales a running total by
 * the time since the plugin's start.
 */
package gg.normetro.runecrafting.overlay;

import app.mining.essence.PouchManager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import static java.nio.charset.StandardCharsets.UTF_8;

@Singleton
public class RunecrafterInfoBox extends OverlayPanel {
    private static final int INFO_BOX_PADDING = 10;
    private static final int INFO_BOX_WIDTH = 213;
    private static final int INFO_BOX_HEIGHT = 0;

    private final SquireZeahRunecrafter plugin;
    private final TaskManager taskManager;
    private final PouchManager pouchManager;

    @Inject
    public RunecrafterInfoBox(SquireZeahRunecrafter plugin, PouchManager pouchManager) {
        this.plugin = plugin;
        // Fetched once here, so a manager the plugin swaps in later is not seen by this overlay.
        taskManager = this.plugin.getManager();
        this.pouchManager = pouchManager;

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null leaves the overlay undrawn for this frame.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent
                .setBorder(new Rectangle(INFO_BOX_PADDING, INFO_BOX_PADDING, INFO_BOX_PADDING, INFO_BOX_PADDING));
        panelComponent.getChildren()
                .add(TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(lcon[0])
                        .build());

        // Fixes the width at 213 pixels; the height is given as 0.
        panelComponent.setPreferredSize(new Dimension(INFO_BOX_WIDTH, INFO_BOX_HEIGHT));

        Duration uptime = Duration.between(
                plugin.getStarted(), Instant.now());

        panelComponent.getChildren().
                add(LineComponent.builder()
                        .left(lcon[1])
                        .right(Time.format(uptime))
                        .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(lcon[2])
                .right(taskManager.getCurrentTask())
                .build());
        // Shows the blood rune count kept by the plugin's inventory handler, followed by that
        // count's hourly rate.
        panelComponent.getChildren().
                add(LineComponent.builder()
                        .left(lcon[3])
                        .right(plugin.getItemCount() + "" + getHourlyRate(plugin.getItemCount()) + "")
                        .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(lcon[4])
                .right(String.format(lcon[5], plugin.getTotalValue())
                        + "" + String.format(lcon[6], getHourlyRate(plugin.getTotalValue())) + "")
                .build());

        return super.render(graphics);

    }

    /**
     * Scales the total to one hour: 150 gained over 1,800,000 ms gives 150 × 3,600,000 / 1,800,000
     * = 300. A zero duration returns 0 instead of dividing by zero, and the int cast drops any
     * fraction.
     */
    public long getHourlyRate(int totalGained) {
        Duration timeElapsed = Duration.between(plugin.getStarted(), Instant.now());

        return !timeElapsed.isZero() ? (int) ((double) totalGained * Duration.ofHours(1L).toMillis() /
                timeElapsed.toMillis()) : 0;
    }

    static {
        // initConstants must run first, because initLabels and every decoder index into con.
        initConstants();
        initLabels();
    }

    private static void initConstants() {
        // Holds array indices and parameters: con[1] is the starting index, con[10] the lcon
        // length and con[11] the DES key length.
        con = new int[12];
        con[0] = 10;
        con[1] = 0;
        con[2] = 193;
        con[3] = 20;
        con[4] = 1;
        con[5] = 2;
        con[6] = 3;
        con[7] = 4;
        con[8] = 5;
        con[9] = 6;
        con[10] = 7;
        con[11] = 8;
    }

    private static void initLabels() {
        // Seven slots, filled at indices 0 to 6 through con[1] and con[4] to con[9].
        lcon = new String[con[10]];
        lcon[con[1]] = decodeXor("", "");
        lcon[con[4]] = decryptDes("", "");
        lcon[con[5]] = decodeXor("", "");
        lcon[con[6]] = decodeXor("", "");
        lcon[con[7]] = decryptWithDigestKey("", "");
        lcon[con[8]] = decodeXor("", "");
        lcon[con[9]] = decryptWithDigestKey("", "");
    }

    // Base64-decodes the data and XORs each char with the repeating key.
    private static String decodeXor(String encryptedData, String secretKey) {
        String decodedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(UTF_8)), UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyLength = keyChars.length;
        char[] dataChars = decodedData.toCharArray();
        int dataLength = dataChars.length;
        // The key index rises once per character and wraps by the key length; with a 3-character
        // key, the fifth character (i = 4) uses key character 4 % 3 = 1.
        int keyIndex = con[1];
        for (int i = con[1]; i < dataLength; i++) {
            char cur = dataChars[i];
            builder.append((char) (cur ^ keyChars[keyIndex % keyLength]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String decryptWithDigestKey(String encryptedData, String digestKey) {
        String encryptedText;
        try {
            // The key bytes are the digest of the key string; the digest, key and cipher
            // algorithms are all given as strings.
            byte[] keyBytes = MessageDigest.getInstance("").digest(digestKey.getBytes(UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher mode is taken from con[5].
            cipher.init(con[5], secretKey);
            encryptedText = new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(UTF_8))),
                    UTF_8);
        } catch (Exception exception) {
            // Any failure is printed and yields null, so that label reaches the overlay as null.
            encryptedText = null;
            exception.printStackTrace();
        }
        return encryptedText;
    }

    private static String decryptDes(String encryptedData, String digestKey) {
        String encryptedString;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] digestBytes = digest.digest(digestKey.getBytes(UTF_8));
            // Arrays.copyOf keeps the first con[11] (8) digest bytes and pads with zeros if the
            // digest is shorter.
            byte[] keyBytes = Arrays.copyOf(digestBytes, con[11]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(con[5], secretKey);
            byte[] encryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(UTF_8)));
            encryptedString = new String(encryptedBytes, UTF_8);
        } catch (Exception exception) {
            encryptedString = null;
            exception.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * These fields are declared below the static block and have no initializers, so the values it
     * assigns stay; adding an initializer here would run after the block and overwrite them.
     */
    private static String[] lcon;
    private static int[] con;
}
