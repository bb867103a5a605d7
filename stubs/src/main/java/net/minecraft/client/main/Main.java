// Stand-in for the game: the one host that starts the mod the way Forge does and runs a
// single-player game (an integrated server) around it, driven by lines read from standard input.
package net.minecraft.client.main;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {

    /**
     * Screenshots are drawn at this many pixels per gui unit.
     */
    private static final int SCALE = 2;
    private static final String[] OVERLAYS = {"player_health", "food_level", "armor_level", "hotbar", "crosshair"};

    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Minecraft game;

    private int mouseX;
    private int mouseY;

    /**
     * Starts the server with Dev on it as an operator and the local player, then loads the mod.
     */
    public Main(String modClassName) throws ReflectiveOperationException {
        ServerLifecycleHooks.handleServerAboutToStart(server);
        game = new Minecraft(new ClientPacketListener(server.m_6846_()), new ClientLevel(new Scoreboard()));
        game.f_91074_ = new LocalPlayer(join("Dev", true).m_36316_());

        Class<?> modClass = Class.forName(modClassName);
        System.out.println("Loading mod " + modClass.getAnnotation(Mod.class).value());
        IEventBus modEventBus = FMLJavaModLoadingContext.begin().getModEventBus();
        // In the game, mods are constructed before any server starts; here the server is already
        // running, with Dev joined, when the mod's constructor runs.
        modClass.getDeclaredConstructor().newInstance();

        modEventBus.post(new FMLClientSetupEvent());
        modEventBus.post(new RegisterKeyMappingsEvent(keyMappings));
        keyMappings.forEach(key -> System.out.println("Key mapping: " + key));
        // Commands are registered once, here; the game posts this event again each time a server
        // starts or reloads its data.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        // Unlike the game's launcher, which parses many options and opens a window, this host
        // needs only the mod class's name as its first argument.
        Main host = new Main(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                host.run(line.trim());
            } catch (RuntimeException | IOException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    public void run(String line) throws IOException {
        if (line.startsWith("/")) {
            command(line.substring(1));
            return;
        }

        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "as" -> game.f_91074_ = new LocalPlayer(player(words[1]).m_36316_());
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "health" -> game.f_91074_.setHealth(Float.parseFloat(words[1]));
            // Only the Forge event is posted, with the first name as killer and the second as
            // victim; no damage is dealt.
            case "kill" -> MinecraftForge.EVENT_BUS.post(
                    new LivingDeathEvent(player(words[2]), new DamageSource(player(words[1]))));
            case "team" -> game.f_91073_.m_6188_().addPlayerToTeam(
                    words[1], words[2], ChatFormatting.valueOf(words[3].toUpperCase()));
            case "suggest" -> System.out.println(suggest(line.substring("suggest".length()).trim().replaceFirst("^/", "")));
            case "screen" -> System.out.println(game.f_91080_ == null ? "none" : game.f_91080_.getClass().getSimpleName());
            case "screenshot" -> screenshot(new File(words[1]));
            default -> System.out.println("Unknown line: " + line);
        }
    }

    public ServerPlayer join(String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name));
        server.m_6846_().placeNewPlayer(player, op);
        System.out.println(name + " joined the game" + (op ? " as an operator" : ""));
        return player;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return player;
    }

    /**
     * Runs a command as the local player; an error goes to that player's chat.
     */
    public void command(String command) {
        try {
            dispatcher.execute(command, source());
        } catch (CommandSyntaxException e) {
            source().m_81375_().m_213846_(Component.m_237113_("§c" + e.getMessage()));
        }
    }

    public List<String> suggest(String partialCommand) {
        return dispatcher.getCompletions(partialCommand, source());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
            }
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
            }
            if (game.f_91080_ != null) {
                game.f_91080_.m_86600_();
            }
        }
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (game.f_91080_ != null) {
            game.f_91080_.m_6375_(x, y, 0);
        }
    }

    /**
     * Draws one frame into a PNG file and gives the vanilla overlays that the mod hid.
     */
    public List<String> screenshot(File file) throws IOException {
        int width = game.m_91268_().m_85445_();
        int height = game.m_91268_().m_85446_();
        BufferedImage image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.scale(SCALE, SCALE);
        g2.setColor(new Color(0x6F9FD8));
        g2.fillRect(0, 0, width, height);
        GuiGraphics graphics = new GuiGraphics(g2);

        // Where the game draws each of its overlays.
        Rectangle[] places = {
                new Rectangle(width / 2 - 91, height - 39, 81, 9),
                new Rectangle(width / 2 + 10, height - 39, 81, 9),
                new Rectangle(width / 2 - 91, height - 49, 81, 9),
                new Rectangle(width / 2 - 91, height - 22, 182, 22),
                new Rectangle(width / 2 - 7, height / 2 - 7, 15, 15)
        };
        List<String> hidden = new ArrayList<>();

        for (int i = 0; i < OVERLAYS.length; i++) {
            ResourceLocation id = new ResourceLocation(OVERLAYS[i]);
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, new NamedGuiOverlay(id)))) {
                hidden.add(id.toString());
                System.out.println("hidden " + id);
                continue;
            }
            Rectangle place = places[i];
            // An overlay that no Pre handler cancelled is drawn as a translucent box with its
            // name, not with the game's icons.
            graphics.m_280509_(place.x, place.y, place.x + place.width, place.y + place.height, 0xAA303030);
            graphics.m_280056_(game.f_91062_, OVERLAYS[i], place.x + 1, place.y + 1, 0xFFFFFF, false);
        }

        // The game posts Pre and Post for every overlay; here chat_panel gets only Post, and the
        // others get only Pre.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(
                graphics, new NamedGuiOverlay(new ResourceLocation("chat_panel"))));

        if (game.f_91080_ != null) {
            game.f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        }

        g2.dispose();
        ImageIO.write(image, "png", file);
        System.out.println("Saved " + file);
        return hidden;
    }

    private CommandSourceStack source() {
        ServerPlayer player = player(game.f_91074_.m_36316_().getName());
        // Any operator gets level 4 and anyone else gets 0; the game's server instead uses the
        // level stored for that operator.
        return new CommandSourceStack(player, server.m_6846_().m_11303_(player.m_36316_()) ? 4 : 0);
    }
}
