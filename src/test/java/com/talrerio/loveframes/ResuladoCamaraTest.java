/*
 * Runs the shared result-screen tests on ResuladoCamara, resultado.png and title "Enviar:".
 */
package com.talrerio.loveframes;

public class ResuladoCamaraTest extends PantallaResultado {
	public ResuladoCamaraTest() {
		super(ResuladoCamara.class, "resultado.png", "Enviar:");
	}
}
