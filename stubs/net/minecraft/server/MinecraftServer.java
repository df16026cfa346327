package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Optional;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import net.drameto.customnetherportals.forge.CustomnetherportalsForge;
import net.drameto.customnetherportals.portal.teleport.PortalTeleporter;
import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in for the Minecraft server, the host program (not rebuilt): it loads the mod as Forge
 * does, keeps two levels and runs one command a line from standard input (see the README). Each
 * command calls the method of the same name, which tests call too.
 */
public class MinecraftServer {
    private static boolean modLoaded;
    public final ServerLevel overworld = new ServerLevel("overworld");
    public final ServerLevel nether = new ServerLevel("the_nether");

    public MinecraftServer() {
        loadMod();
    }

    /** Once per JVM: constructs the @Mod class with a loading context, then fires block registration on its mod bus. */
    private static synchronized void loadMod() {
        if (modLoaded) return;
        modLoaded = true;
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new CustomnetherportalsForge(context);
        // Only the block registry gets a RegisterEvent here, where Forge posts one for each
        // registry.
        context.getModEventBus().post(new RegisterEvent(Registries.f_256747_, (name, block) -> Blocks.register(name, (Block) block)));
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.isBlank(); ) {
            try {
                String result = server.execute(line);
                if (!result.isEmpty()) System.out.println(result);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (line.trim().equals("stop")) return;
        }
    }

    public String execute(String line) {
        String[] a = line.trim().split("\\s+");
        boolean option = a[a.length - 1].equals("creative") || a[a.length - 1].equals("passenger");
        ServerLevel level = a.length > 1 && !a[0].equals("tick") ? level(a[1]) : null;
        switch (a[0]) {
            case "setblock" -> level.m_7731_(pos(a, 2), state(a[5]), 3);
            case "fill" -> fill(level, pos(a, 2), pos(a, 5), state(a[8]));
            case "use" -> {
                ItemStack stack = new ItemStack(item(a[6]), 1);
                return use(level, pos(a, 2), Direction.valueOf(a[5].toUpperCase()), stack, option) + ", stack: " + stack;
            }
            case "break" -> { return breakBlock(level, pos(a, 2), option) ? "broken" : "not broken"; }
            case "enter" -> {
                Entity entity = new Entity(level);
                entity.passenger = option;
                return "reached the nether portal: " + enter(level, pos(a, 2), entity);
            }
            case "findportal" -> { return findportal(level, pos(a, 2)).map(Object::toString).orElse("none"); }
            case "teleporter" -> { return "portal at " + teleporter(level, pos(a, 2)); }
            case "tick" -> tick(Integer.parseInt(a[1]));
            case "animate" -> animate(level, pos(a, 2));
            case "get" -> {
                BlockState state = level.m_8055_(pos(a, 2));
                return state + ", light " + state.m_60791_();
            }
            case "stop" -> stop();
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
        return "";
    }

    public ServerLevel level(String name) {
        return switch (name) {
            case "overworld" -> overworld;
            case "the_nether" -> nether;
            default -> throw new IllegalArgumentException("unknown level " + name);
        };
    }

    public void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
        int maxX = Math.max(from.m_123341_(), to.m_123341_()), maxY = Math.max(from.m_123342_(), to.m_123342_()), maxZ = Math.max(from.m_123343_(), to.m_123343_());
        // There is no size limit here, unlike the game's fill command, which refuses regions of
        // more than 32768 blocks.
        for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= maxX; x++)
            for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= maxY; y++)
                for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= maxZ; z++)
                    level.m_7731_(new BlockPos(x, y, z), state, 3);
    }

    /** A player in the level, holding the stack in the main hand, right-clicks the face of the block. */
    public EventResult use(Level level, BlockPos pos, Direction face, ItemStack stack, boolean creative) {
        // Only the right-click event runs, whereas the game goes on to the block's and then the
        // held item's own use when the event does not stop it.
        return InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(new ServerPlayer(level, creative, stack), InteractionHand.MAIN_HAND, pos, face);
    }

    /** A player breaks the block: the break event, then air with neighbour updates. Unbreakable blocks stay unless creative. */
    public boolean breakBlock(ServerLevel level, BlockPos pos, boolean creative) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_().properties.destroyTime < 0 && !creative) return false;
        ServerPlayer player = new ServerPlayer(level, creative, null);
        if (BlockEvent.BREAK.invoker().breakBlock(level, pos, state, player, null).interruptsFurtherEvaluation()) return false;
        // The block is simply replaced by air, with no drops and no break effects, both of which
        // the game adds.
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The entity stands in the block; true when the nether portal's own handling was reached. */
    public boolean enter(ServerLevel level, BlockPos pos, Entity entity) {
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_7892_(state, level, pos, entity);
        return entity.portalEntrancePos != null;
    }

    public Optional<BlockUtil.FoundRectangle> findportal(ServerLevel level, BlockPos pos) {
        return level.portalForcer.m_192985_(pos, level == nether, level.worldBorder);
    }

    public BlockPos teleporter(ServerLevel from, BlockPos pos) {
        return PortalTeleporter.findOrCreatePortal(from == nether ? overworld : nether, pos, from == overworld);
    }

    public void tick(int ticks) {
        // Only game time moves; no block, entity or random ticks run, as they would in a game
        // tick.
        overworld.gameTime += ticks;
        nether.gameTime += ticks;
    }

    public void animate(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Runs animateTick on a server level, which the game only calls on the client.
        state.m_60734_().m_214162_(state, level, pos, level.m_213780_());
    }

    public void stop() {
        // Only the stopped event fires; nothing is saved or shut down, as the game's stop would
        // do.
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static Item item(String name) {
        return name.equals("flint_and_steel") ? Items.f_42409_ : name.equals("fire_charge") ? Items.f_42613_ : new Item(name, 0);
    }

    /** A block name with optional properties, as in nether_portal[axis=z]. */
    public static BlockState state(String text) {
        String[] parts = text.split("[\\[\\]=,]");
        Block block = Blocks.BY_NAME.get(parts[0]);
        if (block == null) throw new IllegalArgumentException("unknown block " + parts[0]);
        BlockState state = block.m_49966_();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            String name = parts[i];
            Property<?> property = state.m_61147_().stream().filter(p -> p.name.equals(name)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("unknown property " + name));
            state = with(state, property, parts[i + 1]);
        }
        return state;
    }

    private static <T> BlockState with(BlockState state, Property<T> property, String value) {
        return state.m_61124_(property, property.values.stream().filter(v -> v.toString().equals(value)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown value " + value)));
    }
}
