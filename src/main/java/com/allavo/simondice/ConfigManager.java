/*
 * Persists the five HUD settings held in HudConfig to a properties file and reads them back.
 * load() writes a new file from the current in-memory values when none exists; otherwise it reads
 * each key, falling back to a default. Both methods catch every exception and only print it, so
 * callers are never told of a failure. Because heartStyle is read first, an unknown style name
 * aborts the rest of load(), and the four booleans keep whatever values they had.
 */
package com.allavo.simondice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigManager {

    /**
     * The path is relative to the process working directory, not to any game directory object.
     */
    private static final File FILE =
            new File("config/simondice.properties");

    public static void save() {

        try {

            Properties p = new Properties();

            p.setProperty(
                    "heartStyle",
                    HudConfig.heartStyle.name()
            );

            p.setProperty(
                    "showFood",
                    String.valueOf(HudConfig.showFood)
            );

            p.setProperty(
                    "showArmor",
                    String.valueOf(HudConfig.showArmor)
            );

            p.setProperty(
                    "showHotbar",
                    String.valueOf(HudConfig.showVanillaHotbar)
            );

            p.setProperty(
                    "showCrosshair",
                    String.valueOf(HudConfig.showCrosshair)
            );

            // Creates the config directory when it is missing. The boolean result is ignored; if
            // creation fails, the stream constructor below throws and the catch prints it.
            FILE.getParentFile().mkdirs();

            // try-with-resources closes the stream even when store throws.
            try (FileOutputStream out = new FileOutputStream(FILE)) {
                p.store(
                        out,
                        "SimonDice Config"
                );
            }

            System.out.println(
                    "[SimonDice] Config guardada."
            );

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void load() {

        try {

            // On first run the file is written from whatever HudConfig currently holds, not from
            // the fallback values used below.
            if (!FILE.exists()) {

                save();

                return;
            }

            Properties p = new Properties();

            try (FileInputStream in = new FileInputStream(FILE)) {
                p.load(in);
            }

            // Enum valueOf is case-sensitive and throws IllegalArgumentException for an unknown
            // name. That lands in the catch, skipping every line after it.
            HudConfig.heartStyle =
                    HudConfig.HeartStyle.valueOf(
                            p.getProperty(
                                    "heartStyle",
                                    "CENTER"
                            )
                    );

            // parseBoolean returns true only for "true", ignoring case. Any other text, such as
            // "yes" or "1", gives false.
            HudConfig.showFood =
                    Boolean.parseBoolean(
                            p.getProperty(
                                    "showFood",
                                    "false"
                            )
                    );

            HudConfig.showArmor =
                    Boolean.parseBoolean(
                            p.getProperty(
                                    "showArmor",
                                    "false"
                            )
                    );

            // The stored key is showHotbar, while the field is showVanillaHotbar. Both save() and
            // load() use the same key, so they match.
            HudConfig.showVanillaHotbar =
                    Boolean.parseBoolean(
                            p.getProperty(
                                    "showHotbar",
                                    "true"
                            )
                    );

            HudConfig.showCrosshair =
                    Boolean.parseBoolean(
                            p.getProperty(
                                    "showCrosshair",
                                    "true"
                            )
                    );

            System.out.println(
                    "[SimonDice] Config cargada."
            );

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
