package com.ch999.lib.map.standin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.ch999.lib.map.core.data.LatLng
import com.ch999.lib.map.core.interfaces.MapView

/**
 * Stand-in for a map SDK's map view (no map SDK runs here): it keeps the routes drawn on it and paints
 * them as lines, fitted to the view, on a plain background.
 */
class StandInMapView(context: Context) : View(context), MapView {

    val routes = mutableListOf<List<LatLng>>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        strokeWidth = 6f
        style = Paint.Style.STROKE
    }

    fun addRoute(points: List<LatLng>) {
        routes.add(points)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val all = routes.flatten()
        if (all.size < 2) return
        val minLat = all.minOf { it.latitude }
        val maxLat = all.maxOf { it.latitude }
        val minLng = all.minOf { it.longitude }
        val maxLng = all.maxOf { it.longitude }
        fun x(p: LatLng) = ((p.longitude - minLng) / (maxLng - minLng).coerceAtLeast(1e-9) * width).toFloat()
        fun y(p: LatLng) = ((maxLat - p.latitude) / (maxLat - minLat).coerceAtLeast(1e-9) * height).toFloat()
        for (route in routes) {
            route.zipWithNext { a, b -> canvas.drawLine(x(a), y(a), x(b), y(b), paint) }
        }
    }
}
