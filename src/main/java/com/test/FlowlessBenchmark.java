/*
 * Fills a Flowless VirtualFlow with 20 coloured rows, then measures how much work the flow does
 * for each kind of change. Each step resets both counters, changes the list or the scroll
 * position, forces a pulse so layout runs at once, and prints the counts as creations/layouts.
 */
package com.test;

import com.sun.javafx.tk.Toolkit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Scene;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import org.fxmisc.flowless.Cell;
import org.fxmisc.flowless.VirtualFlow;

public class FlowlessBenchmark extends Application {

	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Counts calls to reg, one per cell created since the last reset.
	 */
	private int counter = 0;
	/**
	 * Counts layoutChildren passes over any cell's region since the last reset.
	 */
	private int layoutCounter = 0;

	public void start(Stage stage) {
		ObservableList<String> items = FXCollections.observableArrayList();

		// Five rounds of four colours give 20 items, indices 0 to 19; at 16px per row in a
		// 400px-high scene, all of them fit in the viewport.
		for (int i = 0; i < 5; i++) {
			items.addAll("red", "green", "blue", "purple");
		}

		VirtualFlow<String, Cell<String, Region>> view = VirtualFlow.createVertical(items, FlowlessBenchmark.this::reg);
		stage.setScene(new Scene(view, 200, 400));
		stage.show();

		// Deferred until after the stage is shown, so the first measured step starts from a
		// laid-out flow.
		Platform.runLater(() -> {
			Toolkit.getToolkit().firePulse(); // let JFX apply width/height to the scene and layout
			System.out.println("Number of cell creations/layouts when:");

			counter = layoutCounter = 0;
			// Index 10 is "blue" (third round, third colour), so this replaces a visible item.
			items.set(10, "yellow");
			Toolkit.getToolkit().firePulse();
			System.out.println(" - updating an item in the viewport: " + counter + "/" + layoutCounter);

			counter = layoutCounter = 0;
			items.remove(12);
			Toolkit.getToolkit().firePulse();
			System.out.println(" - deleting an item in the middle of the viewport: " + counter + "/" + layoutCounter);

			counter = layoutCounter = 0;
			items.add(12, "yellow");
			Toolkit.getToolkit().firePulse();
			System.out.println(" - adding an item in the middle of the viewport: " + counter + "/" + layoutCounter);

			counter = layoutCounter = 0;
			// Asks the flow to put item 5 at the top of the viewport.
			view.showAsFirst(5);
			Toolkit.getToolkit().firePulse();
			System.out.println(" - scrolling 5 items down: " + counter + "/" + layoutCounter);
		});
	}

	/**
	 * Cell factory given to createVertical; each call counts as one cell creation.
	 */
	private Cell<String, Region> reg(String c) {
		counter++;
		Region r = new Region() {
			@Override
			protected void layoutChildren() {
				FlowlessBenchmark.this.layoutCounter++;
				super.layoutChildren();
			}
		};
		r.setPrefHeight(16);
		r.setStyle("-fx-background-color: " + c);
		return Cell.wrapNode(r);
	}
}
