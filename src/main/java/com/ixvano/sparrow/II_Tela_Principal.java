/*
 * Shows the main screen as a vertical list built from the sons string array, each entry bound to a
 * row by BaseDonkeyAdapter.
 */
package com.ixvano.sparrow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;


public class II_Tela_Principal extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ii_tela_principal);

		RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
		lista.setLayoutManager(new LinearLayoutManager(this));
		// Arrays.asList gives the adapter a fixed-size list backed by the resource array, so
		// adding or removing entries would throw.
		lista.setAdapter(new BaseDonkeyAdapter(this, Arrays.asList(getResources().getStringArray(R.array.sons))));
	}
}
