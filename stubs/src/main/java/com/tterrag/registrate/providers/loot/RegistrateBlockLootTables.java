// Stand-in for Registrate's RegistrateBlockLootTables; data generation does not run in the stand-in host.
package com.tterrag.registrate.providers.loot;

public class RegistrateBlockLootTables {
}
