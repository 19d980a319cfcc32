/*
 * Runs the shared result-screen tests on ResultadoGaleria, resultado_galeria.png, title "Send:".
 */
package com.talrerio.loveframes;

public class ResultadoGaleriaTest extends PantallaResultado {
	public ResultadoGaleriaTest() {
		super(ResultadoGaleria.class, "resultado_galeria.png", "Send:");
	}
}
