/*
 * Registers three entity types under the "aberration" namespace. Each type is built by a supplier
 * only when the deferred register fires. In every builder, the string passed to m_20712_ repeats
 * the registry path, so renaming an entry means changing both strings together.
 */
package com.rallazo.registry;

import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.HallucinationEntity;
import com.rallazo.entity.PlankFigureEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "aberration");

    /**
     * This is the only one of the three in the MONSTER category. Its entity class is the one
     * QteKeyPressPacket searches for when routing key presses.
     */
    public static final RegistryObject<EntityType<AberrationEntity>> ABERRATION =
            ENTITY_TYPES.register("aberration",
                    () -> EntityType.Builder.<AberrationEntity>m_20704_(AberrationEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20719_()
                            .m_20712_("aberration"));

    /**
     * Registered as CREATURE. Unlike the other two builders, this one has no m_20719_ call.
     */
    public static final RegistryObject<EntityType<PlankFigureEntity>> PLANK_FIGURE =
            ENTITY_TYPES.register("plank_figure",
                    () -> EntityType.Builder.<PlankFigureEntity>m_20704_(PlankFigureEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(48)
                            .m_20717_(3)
                            .m_20712_("plank_figure"));

    /**
     * Uses the MISC category, which keeps it out of the MONSTER and CREATURE groups that the other
     * two types belong to.
     */
    public static final RegistryObject<EntityType<HallucinationEntity>> HALLUCINATION =
            ENTITY_TYPES.register("hallucination",
                    () -> EntityType.Builder.<HallucinationEntity>m_20704_(HallucinationEntity::new, MobCategory.MISC)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(32)
                            .m_20717_(4)
                            .m_20719_()
                            .m_20712_("hallucination"));
}
