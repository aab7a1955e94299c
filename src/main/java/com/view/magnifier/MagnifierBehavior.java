package com.view.magnifier;

import com.sun.javafx.scene.control.behavior.BehaviorBase;

import java.util.ArrayList;

public class MagnifierBehavior  extends BehaviorBase<Magnifier> {

    public MagnifierBehavior(Magnifier magnifier) {
        super(magnifier, new ArrayList<>());
    }
}
