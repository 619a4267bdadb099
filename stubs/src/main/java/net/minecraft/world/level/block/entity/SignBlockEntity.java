// Stand-in for Minecraft's sign block entity: front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    public SignText front = new SignText(), back = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public SignText m_277142_() { return front; } // getFrontText

    public boolean m_276956_(SignText text, boolean isFront) { // setText
        if (isFront) front = text; else back = text;
        return true;
    }
}
