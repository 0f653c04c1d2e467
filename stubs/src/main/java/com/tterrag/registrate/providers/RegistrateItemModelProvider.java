// Stand-in for Registrate's RegistrateItemModelProvider; data generation does not run in the stand-in host.
package com.tterrag.registrate.providers;

public class RegistrateItemModelProvider {
}
