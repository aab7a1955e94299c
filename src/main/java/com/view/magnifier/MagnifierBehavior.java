/*
 * Gives a Magnifier control a behavior whose input map is created once by the base class, with no
 * mappings added in this class.
 */
package com.view.magnifier;

import com.sun.javafx.scene.control.behavior.BehaviorBase;
import com.sun.javafx.scene.control.inputmap.InputMap;

public class MagnifierBehavior  extends BehaviorBase<Magnifier> {

    private final InputMap<Magnifier> inputMap = createInputMap();

    public MagnifierBehavior(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public InputMap<Magnifier> getInputMap() {
        return inputMap;
    }
}
