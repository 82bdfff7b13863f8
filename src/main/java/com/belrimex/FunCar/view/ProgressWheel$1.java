package com.belrimex.FunCar.view;
