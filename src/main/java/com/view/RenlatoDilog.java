/*
 * Supplies the center and foot nodes that CreateDilog places in its window.
 */
package com.view;

import javafx.scene.Node;

public interface RenlatoDilog {

    public Node layoutFoot();

    public Node layoutCenter();
}
