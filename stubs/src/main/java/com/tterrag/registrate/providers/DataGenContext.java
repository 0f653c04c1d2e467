// Stand-in for Registrate's DataGenContext; data generation does not run in the stand-in host.
package com.tterrag.registrate.providers;

public class DataGenContext<R, E extends R> {
}
