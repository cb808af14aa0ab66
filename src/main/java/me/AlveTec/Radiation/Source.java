/*
 * Models one radiation source: a centre, a radius, an integer intensity and a falloff power, with
 * an id taken from a static counter shared by all instances. The constructor precomputes points on
 * three circles around the centre for display. getRadiation gives the rate at a location, which
 * the scheduler sums over all sources.
 */
package me.AlveTec.Radiation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Source {
    private static int sourceCount = 0;
    private int id;
    private int radius;
    private Location point;
    private List<Location> renderPoints = new ArrayList<>();
    private List<UUID> viewers = new ArrayList<>();
    private int intensity;
    private double power;
    public Location getPoint() {
        return point;
    }
    public double getIntensity() {
        return intensity;
    }
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
    public double getRadius(){
        return radius;
    }
    public void setRadius(int radius){
        this.radius = radius;
    }
    public double getPower(){
        return power;
    }
    public void setPower(double power){
        this.power = power;
    }
    public int getId() {
        return id;
    }
    public List<Location> getRenderPoints() {
        return renderPoints;
    }
    public List<UUID> getViewers(){
        return viewers;
    }
    public Source(Location point, int intensity, int radius, double power){
        this.point = point;
        this.intensity = intensity;
        this.radius = radius;
        this.power = power;
        this.id = sourceCount;
        sourceCount++;
        // step of at least one degree, so large radii cannot stall the loop
        for (int j=0; j<360; j+=Math.max(1, 360/(radius*2.5))){
            // The three lines place points on circles of the given radius lying in the XZ, YZ and
            // XY planes through the centre.
            renderPoints.add(point.clone().add(new Vector(Math.cos(Math.toRadians(j)), 0, Math.sin(Math.toRadians(j))).multiply(radius)));
            renderPoints.add(point.clone().add(new Vector(0, Math.cos(Math.toRadians(j)), Math.sin(Math.toRadians(j))).multiply(radius)));
            renderPoints.add(point.clone().add(new Vector(Math.cos(Math.toRadians(j)), Math.sin(Math.toRadians(j)), 0).multiply(radius)));
        }
    }
    public double getRadiation(Location player){
        // a source has no effect in other worlds
        if (player.getWorld() != point.getWorld()) return 0d;
        double distance = player.distance(point);
        if (distance>radius)return 0d;
        // The rate falls from the full intensity at the centre to 0 at the edge; distance 2,
        // radius 4, power 2 and intensity 10 give 0.25 times 10 = 2.5.
        return Math.pow(1-(distance/radius), power)*intensity;
    }
    @Override
    public String toString(){
        return "ID:"+getId()+", I:"+getIntensity()+", R:"+getRadius()+", P:"+getPower()+" at "+"("+point.getBlockX()+", "+point.getBlockY()+", "+point.getBlockZ()+")";
    }
}
