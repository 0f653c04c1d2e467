// Stand-in for Create's ICogWheel: cogs on the same axis mesh with their side neighbours.
package com.simibubi.create.content.kinetics.simple;

import com.simibubi.create.content.kinetics.base.IRotate;

public interface ICogWheel extends IRotate {
}
