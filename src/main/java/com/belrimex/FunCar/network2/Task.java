package com.belrimex.FunCar.network2;

public interface Task {
    void run();
}
